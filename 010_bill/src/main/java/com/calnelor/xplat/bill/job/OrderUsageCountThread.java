/*
 * Runnable that waits two seconds and then asks the order measure service to add usage measures.
 * It keys the request by an order id or an invoice id, depending on which constructor built it.
 * Each constructor sets only one of the two keys, so the other key stays null.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.service.api.IOrderDetailMeasureService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderUsageCountThread implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(OrderUsageCountThread.class);

    private IOrderDetailMeasureService orderPackageMeasureService;

    private String invoiceId;

    private Long orderId;

    public OrderUsageCountThread(String invoiceId, IOrderDetailMeasureService orderPackageMeasureService) {
        this.invoiceId = invoiceId;
        this.orderPackageMeasureService = orderPackageMeasureService;
    }

    public OrderUsageCountThread(Long orderId, IOrderDetailMeasureService orderPackageMeasureService) {
        this.orderId = orderId;
        this.orderPackageMeasureService = orderPackageMeasureService;
    }

    @Override
    public void run() {
        //休眠2秒
        try {
            // Pauses 2000 ms before any logging or service call. If the thread is interrupted, the
            // pause ends early and run still goes on to the service call.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        log.info("[启动订单用量计算的线程]orderId:{}, invoiceId:{}", orderId, invoiceId);
        // The order id is checked first, so it is used when present. If neither key is set, run
        // only logs two nulls and adds nothing.
        if (orderId != null) {
            orderPackageMeasureService.addOrderMeasureBy(orderId);
        } else if (invoiceId != null) {
            orderPackageMeasureService.addOrderMeasureBy(invoiceId);
        }
    }
}
