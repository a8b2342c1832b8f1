/*
 * Holds the reply to an order-creation call, with Lombok @Data supplying getters and setters.
 */
package com.calnelor.xplat.pay.huishouqian.resp;

import com.calnelor.xplat.pay.huishouqian.OrderStatusEnum;
import lombok.Data;

@Data
public class HuishouqianCreateOrderResp {

    private String transNo;
    private String tradeNo;
    private String orderAmt;
    /**
     * The status is typed as OrderStatusEnum, while every other field is a plain String.
     */
    private OrderStatusEnum orderStatus;
    private String finishedDate;
    private String respCode;
    private String respMsg;
    private String qrCode;

}
