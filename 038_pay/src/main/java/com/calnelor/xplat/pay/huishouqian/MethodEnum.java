/*
 * Lists the gateway operations as pairs of names: enName is written into the request header's
 * method field by fillHeader, and cnName labels log lines and the sign and decrypt steps.
 * PAY_CALLBACK is used only for its cnName, because a callback is decrypted without any request
 * being sent.
 */
package com.calnelor.xplat.pay.huishouqian;

/**
 * 支付请求类型
 */
public enum MethodEnum {

    /**
     * 创建订单
     */
    CREATE_ORDER("POLYMERIZE_MAIN_SWEPTN", "创建订单"),

    /**
     * 退款订单
     */
    REFUND_ORDER("POLYMERIZE_REFUND", "订单退款"),

    /**
     * 查询订单状态
     */
    QUERY_ORDER("POLYMERIZE_QUERY", "查询订单状态"),

    /**
     * 退款查询
     */
    REFUND_QUERY_ORDER("POLYMERIZE_REFUND_QUERY", "退款交易查询"),

    /**
     * 支付回调
     */
    PAY_CALLBACK("PAY_CALLBACK", "支付回调");

    /**
     * 英语名字
     */
    private String enName;

    /**
     * 中文名字
     */
    private String cnName;

    /**
     * 构造函数
     *
     * @param enName
     * @param cnName
     */
    MethodEnum(String enName, String cnName) {
        this.enName = enName;
        this.cnName = cnName;
    }

    /**
     * 英文名字
     *
     * @return
     */
    public String getEnName() {
        return enName;
    }

    /**
     * 中文名字
     *
     * @return
     */
    public String getCnName() {
        return cnName;
    }
}
