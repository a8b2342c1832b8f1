/*
 * Records one usage amount for one unit type on a subscription by building the nested Kill Bill
 * usage payload and sending it in a single UsageApi call. Client failures become a
 * KillbillServiceException with ERROR_RECORD_USAGE, and there is no retry.
 */
package com.calnelor.xplat.bill.killbill.service.impl;

import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.killbill.enums.KillbillExceptionEnum;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillUsageService;

import java.util.Date;
import java.util.UUID;

import org.joda.time.LocalDate;
import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.UsageApi;
import org.killbill.billing.client.model.gen.SubscriptionUsageRecord;
import org.killbill.billing.client.model.gen.UnitUsageRecord;
import org.killbill.billing.client.model.gen.UsageRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KillbillUsageServiceImpl implements KillbillUsageService {

    private static Logger logger = LoggerFactory.getLogger(KillbillUsageServiceImpl.class);

    @Autowired
    UsageApi usageApi;

    @Override
    public void recordUsage(String subscriptionId, String unitType, Long amount, Date recordDate,
                            RequestOptions options){
        // The payload nests one UnitUsageRecord for the unit type, and that record holds one
        // UsageRecord with the amount and date.
        final SubscriptionUsageRecord body = new SubscriptionUsageRecord();
        // A malformed id makes UUID.fromString throw IllegalArgumentException here, before the
        // request and outside the try, so it reaches the caller unwrapped.
        body.setSubscriptionId(UUID.fromString(subscriptionId));
        final UsageRecord usageRecord = new UsageRecord();
        usageRecord.setAmount(amount);
        // fromDateFields reads the Date's fields in the JVM default time zone and drops the time
        // of day, so a Date at 23:30 local time records that local day.
        usageRecord.setRecordDate(LocalDate.fromDateFields(recordDate));
        final UnitUsageRecord unitUsageRecord = new UnitUsageRecord();
        unitUsageRecord.setUnitType(unitType);
        unitUsageRecord.setUsageRecords(Lists.newArrayList(usageRecord));
        body.setUnitUsageRecords(Lists.newArrayList(unitUsageRecord));
        // Only KillBillClientException is caught and mapped; the payload is sent once, so a failed
        // send is not repeated.
        try {
            usageApi.recordUsage(body, options);
        } catch (KillBillClientException e) {
            logger.error("recordUsage KillBillClientException", e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_RECORD_USAGE.getCode(), KillbillExceptionEnum.ERROR_RECORD_USAGE.getMessage());
        }
    }
}
