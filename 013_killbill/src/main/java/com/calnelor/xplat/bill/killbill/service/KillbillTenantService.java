package com.calnelor.xplat.bill.killbill.service;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Tenant;

/**
 *  Killbill Tenant service definition
 */
public interface KillbillTenantService {

    /**
     * Create tenant with multi tenant apiKey and apiSecret
     * @param apiKey
     * @param apiSecret
     * @param requestOptions
     * @return
     */
    Tenant createTenant(String apiKey,String apiSecret, RequestOptions requestOptions);

    /**
     * Create tenant with multi tenant apiKey and apiSecret
     * @param apiKey
     * @param apiSecret
     * @param netUrl
     * @param requestOptions
     * @return
     */
    Tenant createTenant(String apiKey, String apiSecret, String netUrl, RequestOptions requestOptions);
}
