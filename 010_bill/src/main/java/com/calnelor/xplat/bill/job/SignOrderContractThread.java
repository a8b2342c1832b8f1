/*
 * Runnable that waits five seconds, then logs and asks the order service to sign the contract for
 * one order id, using the Long overload of signContract.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.service.api.IOrderService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignOrderContractThread implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(SignOrderContractThread.class);

    private Long orderId;

    private IOrderService orderService;

    public SignOrderContractThread(Long orderId, IOrderService orderService) {
        this.orderId = orderId;
        this.orderService = orderService;
    }

    @Override
    public void run() {
        //休眠5秒
        try {
            // Pauses 5000 ms. If the thread is interrupted, the pause ends early and signing still
            // goes ahead.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        log.info("[启动签署线程]orderId:{}", orderId);
        orderService.signContract(orderId);
    }
}
