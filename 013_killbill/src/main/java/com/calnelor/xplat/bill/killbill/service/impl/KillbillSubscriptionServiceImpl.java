/*
 * Wraps the Kill Bill client's SubscriptionApi to create, fetch and cancel subscriptions, turning
 * client failures into KillbillServiceException with codes from KillbillExceptionEnum. The short
 * createSubscription fills in fixed defaults and hands them to the full overload. Create and get
 * send the request again once after a one-second pause when a KillBillClientException occurs,
 * while cancel fails on the first error. The only state shared by the methods is the injected
 * SubscriptionApi.
 */
package com.calnelor.xplat.bill.killbill.service.impl;

import com.google.common.collect.ImmutableMap;
import com.calnelor.xplat.bill.killbill.enums.KillbillExceptionEnum;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillSubscriptionService;

import java.util.Map;
import java.util.UUID;

import org.joda.time.LocalDate;
import org.killbill.billing.catalog.api.BillingActionPolicy;
import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.SubscriptionApi;
import org.killbill.billing.client.model.gen.Subscription;
import org.killbill.billing.entitlement.api.Entitlement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class KillbillSubscriptionServiceImpl implements KillbillSubscriptionService {

    private static final Logger logger = LoggerFactory.getLogger(KillbillSubscriptionServiceImpl.class);

    /**
     * Injected Kill Bill client for subscription calls; every method here goes through it, and the
     * class keeps no other state.
     */
    @Autowired
    SubscriptionApi subscriptionApi;

   
    @Override
    public Subscription createSubscription(final Subscription subscriptionIn,
                                           final RequestOptions options){
        // These locals are passed by position to the full overload, so their order must match its
        // parameter list: both dates, migrated and the plugin properties stay null, key renaming
        // is enabled, and the call waits up to 10 seconds for completion.
        final LocalDate entitlementDate = null;
        final LocalDate billingDate = null;
        final Boolean renameKeyIfExistsAndUnused = true;
        final Boolean migrated = null;
        final Boolean callCompletion = true;
        final long DEFAULT_WAIT_COMPLETION_TIMEOUT_SEC = 10;
        final ImmutableMap<String, String> NULL_PLUGIN_PROPERTIES = null;

        return createSubscription(subscriptionIn, entitlementDate, billingDate, renameKeyIfExistsAndUnused, migrated,
                callCompletion, DEFAULT_WAIT_COMPLETION_TIMEOUT_SEC, NULL_PLUGIN_PROPERTIES, options);
    }

    @Override
    public Subscription getSubscription(String subscriptionId,
                                        RequestOptions options) {
        // StringUtils.isEmpty is true for both null and "", so either one returns null without a
        // server call instead of throwing.
        if (StringUtils.isEmpty(subscriptionId)){
            return null;
        }
        try{
            return subscriptionApi.getSubscription(UUID.fromString(subscriptionId), options);
        }catch (KillBillClientException e){
            // A first client failure is logged and the same request is sent once more after a
            // one-second pause; a second failure becomes ERROR_GET_SUBSCRIPTION.
            logger.error("getSubscription KillBillClientException, 重试一次", e);
            try {
                Thread.sleep(1000);
                return subscriptionApi.getSubscription(UUID.fromString(subscriptionId), options);
            }catch (KillBillClientException e1){
                throw new KillbillServiceException(KillbillExceptionEnum.ERROR_GET_SUBSCRIPTION.getCode(),
                        KillbillExceptionEnum.ERROR_GET_SUBSCRIPTION.getMessage());
            } catch (InterruptedException e2) {
                // If the pause is interrupted, the second request is never sent and the caller
                // gets the same service error.
                e2.printStackTrace();
                throw new KillbillServiceException(KillbillExceptionEnum.ERROR_GET_SUBSCRIPTION.getCode(),
                        KillbillExceptionEnum.ERROR_GET_SUBSCRIPTION.getMessage());
            }
        }catch (Exception e) {
            // Reached for failures other than KillBillClientException, such as a malformed id that
            // makes UUID.fromString throw IllegalArgumentException; execution then falls through
            // to the throw below.
            logger.error("getSubscription UUID.fromString fail: " + subscriptionId);
        }
        // Only that path gets here, because successful calls return and the retry branch throws on
        // its own.
        throw new KillbillServiceException(KillbillExceptionEnum.ERROR_GET_SUBSCRIPTION.getCode(),
                KillbillExceptionEnum.ERROR_GET_SUBSCRIPTION.getMessage());
    }

    @Override
    public Subscription createSubscription(Subscription subscriptionIn, LocalDate entitlementDate, LocalDate billingDate,
                                           Boolean renameKeyIfExistsAndUnused, Boolean migrated, Boolean callCompletion,
                                           long timeoutSec, ImmutableMap<String, String> properties, RequestOptions options){
        // Arguments go to the client unchanged; on KillBillClientException the identical request
        // is repeated once after a one-second pause, and a second failure or an interrupted pause
        // becomes ERROR_CREATE_SUBSCRIPTION.
        try{
            return subscriptionApi.createSubscription(subscriptionIn,entitlementDate,billingDate,renameKeyIfExistsAndUnused,
                    migrated, callCompletion, timeoutSec,properties,options);
        }catch (KillBillClientException e){
            logger.error("createSubscription KillBillClientException 失败，重试一次, e:{}", e);
            try{
                Thread.sleep(1000);
                return subscriptionApi.createSubscription(subscriptionIn,entitlementDate,billingDate,renameKeyIfExistsAndUnused,
                    migrated, callCompletion, timeoutSec,properties,options);
            }catch (KillBillClientException e1) {
                logger.warn("[创建订阅异常] e1:{}", e1);
                throw new KillbillServiceException(KillbillExceptionEnum.ERROR_CREATE_SUBSCRIPTION.getCode(),KillbillExceptionEnum.ERROR_CREATE_SUBSCRIPTION.getMessage());
            }catch (InterruptedException e2){
                e2.printStackTrace();
                logger.warn("[创建订阅异常] e2:{}", e2);
                throw new KillbillServiceException(KillbillExceptionEnum.ERROR_CREATE_SUBSCRIPTION.getCode(),KillbillExceptionEnum.ERROR_CREATE_SUBSCRIPTION.getMessage());
            }
        }
    }

    @Override
    public void cancelSubscriptionPlan(String subscriptionId, LocalDate requestedDate,
                                              Entitlement.EntitlementActionPolicy entitlementPolicy,
                                              BillingActionPolicy billingPolicy,
                                              Map<String, String> pluginProperty,
                                              RequestOptions options){
        // There is no retry here: a client failure and any other exception, such as a malformed id
        // rejected by UUID.fromString, both map to ERROR_CANCEL_SUBSCRIPTION_PLAN.
        try{
            subscriptionApi.cancelSubscriptionPlan(UUID.fromString(subscriptionId), requestedDate, entitlementPolicy, billingPolicy, pluginProperty, options);
        }catch (KillBillClientException e ){
            logger.error("[cancelSubscriptionPlan 取消订阅执行异常] e:{}" , e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_CANCEL_SUBSCRIPTION_PLAN.getCode(), KillbillExceptionEnum.ERROR_CANCEL_SUBSCRIPTION_PLAN.getMessage());
        } catch (Exception e) {
            logger.error("[cancelSubscriptionPlan 取消订阅执行异常] e:{}" , e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_CANCEL_SUBSCRIPTION_PLAN.getCode(), KillbillExceptionEnum.ERROR_CANCEL_SUBSCRIPTION_PLAN.getMessage());
        }
    }
}
