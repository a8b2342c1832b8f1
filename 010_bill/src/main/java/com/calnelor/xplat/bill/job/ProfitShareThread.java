/*
 * Runnable that waits six seconds and then asks the profit share service to apply profit sharing
 * for one invoice id.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.service.api.IProfitShareService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfitShareThread implements  Runnable {
    private static final Logger log = LoggerFactory.getLogger(ProfitShareThread.class);

    private  String invoiceId;

    private IProfitShareService profitShareService;

    public ProfitShareThread(String invoiceId, IProfitShareService profitShareService) {
        this.invoiceId = invoiceId;
        this.profitShareService = profitShareService;
    }

    @Override
    public void run() {
        //休眠6秒
        try {
            // Pauses 6000 ms. If the thread is interrupted, the pause is cut short, and logging
            // and applyProfit still run afterwards.
            Thread.sleep(6000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        log.info("[启动分润线程]invoiceId:{}", invoiceId);
        profitShareService.applyProfit(invoiceId);
    }
}
