/*
 * Result of order creation, extending Resp with order details.
 */
package com.calnelor.xplat.pay;

import com.calnelor.xplat.pay.huishouqian.OrderStatusEnum;
import lombok.Data;

@Data
public class CreateOrderResp extends Resp {

    /** 第三方流水号 */
    private String transNo;

    /** 平台流水号 */
    private String tradeNo;

    /** 交易金额 */
    private String orderAmt;

    /** 二维码: 扫码支付链接 */
    private String qrCode;

    /** 订单状态 */
    private OrderStatusEnum orderStatus;

    /** 第三方报文 */
    private String originContent;

}
