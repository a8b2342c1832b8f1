/*
 * Runnable that, with no pause, logs and then asks the order service to sign the contract for one
 * invoice id. The id is passed through exactly as given to the constructor.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.service.api.IOrderService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignContractThread implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(SignContractThread.class);

    private String invoiceId;

    private IOrderService orderService;

    public SignContractThread(String invoiceId, IOrderService orderService) {
        this.invoiceId = invoiceId;
        this.orderService = orderService;
    }

    @Override
    public void run() {
        log.info("[启动签署线程]invoiceId:{}", invoiceId);
        // This calls the String overload of signContract; SignOrderContractThread calls the Long
        // overload for an order id.
        orderService.signContract(invoiceId);
    }
}
