/*
 * Runnable that, when run, logs the invoice id and asks the make-out apply service to trigger the
 * make-out application for that invoice. It holds only the id and the service passed to its
 * constructor, and any exception from the service call leaves run unhandled.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.service.api.IBillInvoiceMakeOutApplyService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发票开具申请
 */
public class InvoiceApplyThread implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(InvoiceApplyThread.class);

    private String invoiceId;

    private IBillInvoiceMakeOutApplyService billInvoiceMakeOutApplyService;

    public InvoiceApplyThread(String invoiceId, IBillInvoiceMakeOutApplyService profitShareService) {
        this.invoiceId = invoiceId;
        this.billInvoiceMakeOutApplyService = profitShareService;
    }
    @Override
    public void run() {
        log.info("[启动发票开具申请]invoiceId:{}", invoiceId);
        billInvoiceMakeOutApplyService.triggerInvoiceMakeOutApplyBy(invoiceId);
    }
}
