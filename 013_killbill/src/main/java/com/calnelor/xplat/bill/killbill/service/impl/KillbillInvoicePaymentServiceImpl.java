/*
 * Looks up a single invoice payment by payment id through the Kill Bill InvoicePaymentApi,
 * returning null rather than throwing when the id is blank or the client call fails.
 */
package com.calnelor.xplat.bill.killbill.service.impl;

import com.calnelor.xplat.bill.killbill.service.KillbillInvoicePaymentService;

import java.util.UUID;

import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.InvoicePaymentApi;
import org.killbill.billing.client.model.gen.InvoicePayment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class KillbillInvoicePaymentServiceImpl implements KillbillInvoicePaymentService {

    private static final Logger logger = LoggerFactory.getLogger(KillbillInvoicePaymentServiceImpl.class);

    @Autowired
    InvoicePaymentApi invoicePaymentApi;

    @Override
    public InvoicePayment getInvoicePaymentByPaymentId(String paymentId, RequestOptions options) {
        if (StringUtils.isEmpty(paymentId)) {
            return null;
        }
        try {
            return invoicePaymentApi.getInvoicePayment(UUID.fromString(paymentId), null, options);
        } catch (KillBillClientException e) {
            logger.error("getInvoicePaymentByPaymentId KillBillClientException", e);
        }
        return null;
    }
}
