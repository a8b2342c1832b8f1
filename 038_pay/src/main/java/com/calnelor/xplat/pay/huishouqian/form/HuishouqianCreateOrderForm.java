/*
 * Gathers the parameters for creating an order, all held as text except the Memo object, on top of
 * the fields inherited from RequestHeader.
 */
package com.calnelor.xplat.pay.huishouqian.form;

import com.calnelor.xplat.pay.huishouqian.form.header.RequestHeader;
import lombok.Data;

/**
 * The generated equals and hashCode compare only the fields declared here, not the inherited
 * header fields, because callSuper is not set; amounts stay strings, so nothing here checks them
 * as numbers.
 */
@Data
public class HuishouqianCreateOrderForm extends RequestHeader {
    /**
     * 商户号
     */
    private String subMerchantNo        ;
    /**
     * 交易流水号
     */
    private String transNo              ;
    /**
     * 商户订单号
     */
    private String bizOrderNo           ;
    /**
     * 交易类型
     */
    private String payType              ;
    /**
     * 订单金额
     */
    private String orderAmt             ;
    /**
     * 商品信息
     */
    private String goodsInfo            ;
    /**
     * 结果跳转地址
     */
    private String returnUrl            ;
    /**
     * 请求日期
     */
    private String requestDate          ;
    /**
     * 扩展信息
     */
    private String extend               ;
    private String openId               ;
    private String unionInfo            ;
    /**
     * 订单总金额
     */
    private String totalOrderAmt        ;
    /**
     * 备注信息
     * @see Memo
     */
    private Memo memo                   ;
}
