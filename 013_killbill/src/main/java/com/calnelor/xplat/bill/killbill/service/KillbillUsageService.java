package com.calnelor.xplat.bill.killbill.service;

import java.util.Date;

import org.killbill.billing.client.RequestOptions;

/**
 *  Killbill Usage service definition
 */
public interface KillbillUsageService {

    /**
     * record usage in killbill.
     * @param subscriptionId
     * @param unitType
     * @param count
     * @param date
     * @param requestOptions
     */
    void recordUsage(String subscriptionId, String unitType, Long count, Date date, RequestOptions requestOptions);

}
