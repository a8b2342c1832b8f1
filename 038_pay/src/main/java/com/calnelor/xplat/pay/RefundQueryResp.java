/*
 * Lombok data holder for a refund query result, adding transaction and order numbers, refunded
 * amount, order status, finish time and raw content to Resp.
 */
package com.calnelor.xplat.pay;

import com.calnelor.xplat.pay.huishouqian.OrderStatusEnum;
import lombok.Data;

@Data
public class RefundQueryResp extends Resp {
    private String transNo;
    private String origTransNo;
    private String bizOrderNo;
    private String tradeNo;
    private String refundAmt;
    private OrderStatusEnum orderStatus;
    private String finishedDate;
    private String originContent;

}
