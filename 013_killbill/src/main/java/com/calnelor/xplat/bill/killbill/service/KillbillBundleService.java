package com.calnelor.xplat.bill.killbill.service;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Bundle;

/**
 *  Killbill Bundle service definition
 */
public interface KillbillBundleService {

    /**
     * Get all bundle
     * @param offset
     * @param limit
     * @param requestOptions
     * @return
     */
    List<Bundle> queryBundles(Long offset,Long limit, RequestOptions requestOptions);
    /**
     * Get all bundle count
     * @param requestOptions
     * @return
     */
    int count(RequestOptions requestOptions);
    /**
     * Pause bundle
     * @param bundleId
     * @param effectiveDate
     * @param pluginProperties
     * @param requestOptions
     */
    void pauseBundle(String bundleId, LocalDate effectiveDate, Map<String, String> pluginProperties, RequestOptions requestOptions);

    /**
     * Resume bundle
     * @param bundleId
     * @param effectiveDate
     * @param pluginProperties
     * @param requestOptions
     */
    void resumeBundle(String bundleId, LocalDate effectiveDate, Map<String, String> pluginProperties, RequestOptions requestOptions);

}
