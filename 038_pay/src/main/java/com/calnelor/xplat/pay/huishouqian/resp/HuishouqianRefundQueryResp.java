/*
 * Holds the fields of a refund-query response as a Lombok data bean, with getters and setters
 * generated for each field.
 */
package com.calnelor.xplat.pay.huishouqian.resp;

import com.calnelor.xplat.pay.huishouqian.OrderStatusEnum;
import lombok.Data;

@Data
public class HuishouqianRefundQueryResp {
  private String            transNo;          //交易流水号
  private String            origTransNo;      //原交易流水号
  private String            bizOrderNo;       //业务订单号
  private String            tradeNo;          //惠收钱交易流水号
  private String            refundAmt;        //退款金额
  /**
   * Typed as OrderStatusEnum, so the status is held as an enum constant while every other field
   * stays a String.
   */
  private OrderStatusEnum    orderStatus;      //订单状态
  private String            finishedDate;     //完成时间
  private String            respCode;         //响应码
  private String            respMsg;          //响应消息
}
