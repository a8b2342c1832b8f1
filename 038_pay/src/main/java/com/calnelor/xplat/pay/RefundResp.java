/*
 * Refund result adding order status, finish time and raw response content to Resp's code and
 * message.
 */
package com.calnelor.xplat.pay;

import com.calnelor.xplat.pay.huishouqian.OrderStatusEnum;
import lombok.Data;

@Data
public class RefundResp extends Resp {

  private OrderStatusEnum orderStatus;
  private String finishedDate;
  private String originContent;
}
