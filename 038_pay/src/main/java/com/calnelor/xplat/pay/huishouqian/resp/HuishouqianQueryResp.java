/*
 * Holds the fields of an order-query response as a Lombok data bean: order status is typed as an
 * enum, and extra details stay as a raw JSON string in memo that a private helper parses into a
 * Memo.
 */
package com.calnelor.xplat.pay.huishouqian.resp;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.pay.huishouqian.OrderStatusEnum;
import com.calnelor.xplat.pay.huishouqian.form.Memo;
import lombok.Data;

@Data
public class HuishouqianQueryResp {
  private String    transNo;          // 交易流水号
  private String    tradeNo;          // 惠收钱交易流水号
  private String    orderAmt;         // 订单金额
  private OrderStatusEnum orderStatus;      // 订单状态
  private String    finishedDate;     // 完成时间
  private String    respCode;         // 响应码
  private String    respMsg;          // 响应消息
  private String    payType;          // 交易方式
  private String    goodsInfo;        // 商品信息
  private String    requestDate;      // 请求时间
  private String    buyerName;        // 买家
  private String    channelOrderNo;   // 渠道订单号
  private String    payOrderNo;       // 支付订单号
  private String    fundChannel;      // 资金渠道
  private String    fundBankCode;     // 资金银行编码
  private String    bizOrderNo;       // 业务订单号
  private String    memo;             // 扩展信息（JSON）

  /**
   * Parses memo with fastjson on every call and returns the result without caching it; being
   * private, only code inside this class can use it.
   */
  private Memo getMemoBean() {
    return JSON.parseObject(memo, Memo.class);
  }
}
