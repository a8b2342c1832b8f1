package com.calnelor.xplat.bill.killbill.service;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.InvoicePayment;

/**
 *  Killbill InvoicePayment service definition
 */
public interface KillbillInvoicePaymentService {

    /**
     * Get invoice payment by payment id
     * @param paymentId
     * @param requestOptions
     * @return
     */
    InvoicePayment getInvoicePaymentByPaymentId(String paymentId, RequestOptions requestOptions);
}
