/*
 * Starts profit sharing after payment. The offline-payment advice fires when
 * saveOfflinePaymentInfo returns, re-reads the invoice and, if it is PAYMENT_SUCCESS, shares
 * profit for its completed orders on a pool thread. The other afterAdvice overload does the same
 * work synchronously when passed a true result. Both reach profitByInvoiceId, which loads the
 * invoice's orders and hands each completed one to IProfitShareService.applyProfit.
 */
package com.calnelor.xplat.bill.task;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.calnelor.xplat.bill.constant.InvoiceStatus;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.enums.OrderStatusEnum;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.service.api.IProfitShareService;
import com.calnelor.xplat.bill.util.ThreadPoolUtils;
import com.calnelor.xplat.bill.vo.OfflinePaymentInfoVo;

import java.math.BigDecimal;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
// 最外层的通知：付款事务提交之后才分润
@org.springframework.core.annotation.Order(0)
@Component
public class AsyncServiceTask {
    private static final Logger log = LoggerFactory.getLogger(AsyncServiceTask.class);
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private BillInvoiceMapper billInvoiceMapper;
    @Autowired
    private IProfitShareService profitShareService;

    /**
     * 支付结果为成功时，对该发票下已完成的订单进行分润
     * @param joinPoint
     * @param invoiceId
     * @param amount
     * @param val
     */
    public void afterAdvice(JoinPoint joinPoint, String invoiceId, BigDecimal amount,boolean val) {
        // A false result logs nothing and shares no profit.
        if(val) {
            log.info("[订单已完成的进行分润]invoiceId:{},amount:{}", invoiceId, amount);
            //如果订单已完结，则执行分润
            profitByInvoiceId(invoiceId);
        }
    }

    /**
     * 分润
     * @param invoiceId
     */
    private void profitByInvoiceId(String invoiceId ){
        // Orders are matched on the invoice_id column. Only those whose status equals the
        // COMPLETED code are shared, so other orders are skipped, and an empty result does
        // nothing.
        List<Order> orders = orderMapper.selectList(new EntityWrapper().eq("invoice_id", invoiceId));
        orders.stream().forEach(order->{
            if(OrderStatusEnum.COMPLETED.getCode().equals(order.getOrderStatus())){
                log.info("[开始分润]orderId:{}",order.getRecordId());
                OrderModel orderModel = new OrderModel();
                // The model is filled from the order's same-named properties before being passed
                // to applyProfit.
                BeanUtils.copyProperties(order,orderModel);
                profitShareService.applyProfit(orderModel);
            }
        });
    }

    /**
     * 手工支付完成后进行分润
     * @param joinPoint
     * @param offlinePaymentInfoVo
     */
    @AfterReturning(pointcut = "execution(* com.calnelor.xplat.bill.service.api.IBillInvoiceService.saveOfflinePaymentInfo(..))"
            + " && args(offlinePaymentInfoVo)", argNames = "joinPoint,offlinePaymentInfoVo")
    public void afterAdvice(JoinPoint joinPoint, OfflinePaymentInfoVo offlinePaymentInfoVo) {
        // Runs only when saveOfflinePaymentInfo returns without throwing. The args binding limits
        // it to calls whose single argument is an OfflinePaymentInfoVo.
        log.info("[触发分润]offlinePaymentInfoVo:{}", JSON.toJSONString(offlinePaymentInfoVo));
        // The invoice is loaded by the record id carried in the payment info, but orders are then
        // matched on the invoice's invoiceId, a different column.
        BillInvoice invoice = billInvoiceMapper.selectById(offlinePaymentInfoVo.getInvoiceRecordId());
        if(invoice!=null&& InvoiceStatus.PAYMENT_SUCCESS.name().equals(invoice.getInvoiceStatus())){
            log.info("[订单已完成的进行分润]invoiceId:{}",invoice.getInvoiceId());
            // Profit sharing is handed to the ThreadPoolUtils pool, so it runs apart from the
            // thread that saved the payment.
            ThreadPoolUtils.getInstance().execute(() -> profitByInvoiceId(invoice.getInvoiceId()));
        }
    }


}
