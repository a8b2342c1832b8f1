package com.calnelor.xplat.bill.killbill.service;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.joda.time.LocalDate;
import org.killbill.billing.catalog.api.BillingActionPolicy;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Subscription;
import org.killbill.billing.entitlement.api.Entitlement;

/**
 *  Killbill Subscription service definition
 */
public interface KillbillSubscriptionService {

    /**
     * Create new subscription with subscription
     * @param subscription
     * @param requestOptions
     * @return
     */
    Subscription createSubscription(Subscription subscription, RequestOptions requestOptions);

    /**
     * get subscription with subscriptionId
     * @param subscriptionId
     * @param requestOptions
     * @return
     */
    Subscription getSubscription(String subscriptionId,  RequestOptions requestOptions);

    /**
     * Create new subscription
     * @param subscription
     * @param startDate
     * @param endDate
     * @param flag
     * @param migrateFlag
     * @param newFlag
     * @param billingTimeout
     * @param pluginProperty
     * @param requestOptions
     * @return
     */
    Subscription createSubscription(Subscription subscription, LocalDate startDate, LocalDate endDate, Boolean flag, Boolean migrateFlag, Boolean newFlag, long billingTimeout, ImmutableMap<String, String> pluginProperty, RequestOptions requestOptions);

    /**
     * Cancel subscription plan
     * @param subscriptionId
     * @param endDate
     * @param entitlementPolicy
     * @param billingPolicy
     * @param pluginProperty
     * @param requestOptions
     */
    void cancelSubscriptionPlan(String subscriptionId, LocalDate endDate, Entitlement.EntitlementActionPolicy entitlementPolicy, BillingActionPolicy billingPolicy, Map<String, String> pluginProperty, RequestOptions requestOptions);
}
