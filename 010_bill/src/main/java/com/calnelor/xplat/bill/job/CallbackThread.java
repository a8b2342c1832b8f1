/*
 * Background task that notifies the business side about an invoice. run logs both ids and calls
 * callbackNotify. It runs on whatever thread executes it, with no delay.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.service.api.IOrderService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 回调业务方接口线程
 */
public class CallbackThread  implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(CallbackThread.class);


    private String invoiceId;

    private String accountId;

    private IOrderService orderService;

    public CallbackThread(String invoiceId, String accountId, IOrderService orderService) {
        this.invoiceId = invoiceId;
        this.accountId = accountId;
        this.orderService = orderService;
    }

    @Override
    public void run() {

        log.info("[启动回调线程]invoiceId:{},accountId:{}", invoiceId, accountId);
        // callbackNotify takes the account id first and the invoice id second, the reverse of the
        // constructor's order.
        orderService.callbackNotify(accountId, invoiceId);
    }
}
