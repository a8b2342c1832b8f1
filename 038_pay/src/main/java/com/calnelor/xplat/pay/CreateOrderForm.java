/*
 * Mutable request bean holding all input needed to create a payment order; Lombok @Data generates
 * its getters, setters, equals, hashCode and toString.
 */
package com.calnelor.xplat.pay;

import com.calnelor.xplat.pay.enums.OrderSourceEnum;
import com.calnelor.xplat.pay.enums.OrderTypeEnum;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class CreateOrderForm {

    /** 交易流水号 */
    private String transNo;

    /** 订单金额 */
    private BigDecimal orderAmt;

    /** 商品描述 */
    private String goodsInfo;

    /** IP地址 */
    private String ipAddress;

    /** 支付成功回调的URL */
    private String callbackUrl;

    /** 商家的业务参数 */
    private String bizParam;

    /**
     * Typed as an enum, so only its declared constants or null can be set.
     */
    private OrderSourceEnum orderSource;

    private OrderTypeEnum orderType;

    /** 支付开始时间 */
    private Date payStartTime;

    /** 支付结束时间 */
    private Date payExpiryTime;

    /** 微信支付参数 */
    private WechatJsPayForm wechatJsPayForm;

}
