package com.calnelor.xplat.bill.killbill.service;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Payment;
import org.killbill.billing.client.model.gen.PluginProperty;

/**
 *  Killbill Payment service definition
 */
public interface KillbillPaymentService {

    /**
     * Retrieve a page of payments
     * @param requestOptions
     * @return
     */
    List<Payment> query(Long offset,Long limit, RequestOptions requestOptions);

    /**
     * Payment count
     * @param requestOptions
     * @return
     */
    int count( RequestOptions requestOptions);

    /**
     * Retrieve an payment by id
     * @param paymentId
     * @param requestOptions
     * @return
     */
    Payment getPaymentByPaymentId(String paymentId, RequestOptions requestOptions);

    /**
     * Trigger alipay payment
     * @param accountId
     * @param invoiceId
     * @param pluginProperties
     * @param requestOptions
     * @return
     */
    Map<String, Object> triggerAliPayment(String accountId, String invoiceId, List<PluginProperty> pluginProperties, RequestOptions requestOptions);

    /**
     * Handle trigger payment steps: 1) create payment 2) pay with external payment; 3) reconcile payment result; 4) reconciliation;
     * @param accountId
     * @param remitCode
     * @return
     */
    Map<String, Object> triggerExternalPayment(String accountId, String remitCode, RequestOptions requestOptions);

    /**
     * Reconcile ali payment result; 4) reconciliation;
     * @param paymentId
     * @param requestOptions
     * @return
     */
    int notification(String accountId, String paymentId, RequestOptions requestOptions);

    /**
     * Get payment method by account id.
     * @param accountId
     * @param requestOptions
     * @return
     */
    String getPaymentMethod(UUID accountId, RequestOptions requestOptions);
}
