/*
 * Result of an order query; unlike QueryForm, pay type comes back as a plain String rather than an
 * enum.
 */
package com.calnelor.xplat.pay;

import com.calnelor.xplat.pay.huishouqian.OrderStatusEnum;
import lombok.Data;

@Data
public class QueryResp extends Resp {

    /** 第三方流水号 */
    private String transNo;

    /** 平台流水号 */
    private String tradeNo;

    /** 交易金额 */
    private String orderAmt;

    /** 订单状态 */
    private OrderStatusEnum orderStatus;

    /** 支付方式 */
    private String payType;

    /** 第三方报文 */
    private String originContent;

}
