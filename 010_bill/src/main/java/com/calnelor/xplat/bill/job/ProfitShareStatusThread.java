/*
 * Runnable that asks the profit share service to update order status, with no pause before the
 * call. It keys the update by an order id or by an OrderDetailVo, depending on which constructor
 * built it; the other input stays null.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.service.api.IProfitShareService;
import com.calnelor.xplat.bill.vo.OrderDetailVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfitShareStatusThread implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(ProfitShareStatusThread.class);

    private Long orderId;

    private IProfitShareService profitShareService;

    private OrderDetailVo orderDetailVo;

    public ProfitShareStatusThread(Long orderId, IProfitShareService profitShareService) {
        this.orderId = orderId;
        this.profitShareService = profitShareService;
    }

    public ProfitShareStatusThread(OrderDetailVo orderDetailVo, IProfitShareService profitShareService) {
        this.profitShareService = profitShareService;
        this.orderDetailVo = orderDetailVo;
    }

    @Override
    public void run() {
        // Only the order id is logged, so an instance built from an OrderDetailVo logs null here.
        log.info("[启动更新分润状态的线程]orderId:{}", orderId);
        // The order id takes priority over the value object. If neither is set, no update is made.
        if (orderId != null) {
            profitShareService.updateOrderStatus(orderId);
        } else if (orderDetailVo != null) {
            profitShareService.updateOrderStatus(orderDetailVo);
        }
    }
}
