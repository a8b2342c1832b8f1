/*
 * Carries a refund callback's fields as plain data, with Lombok generating the accessors, equals,
 * hashCode and toString.
 */
package com.calnelor.xplat.pay.huishouqian.callback;

import com.calnelor.xplat.pay.huishouqian.OrderStatusEnum;
import lombok.Data;

@Data
public class HuishouqianRefundCallbackForm {
    private String transNo          ;
    private String bizOrderNo       ;
    private String origTransNo      ;
    private String orderAmt         ;
    /**
     * Unlike the other fields, the status is typed as an enum rather than held as text.
     */
    private OrderStatusEnum orderStatus      ;
    private String finishedDate     ;
    private String respCode         ;
    private String respMsg          ;
}
