package com.calnelor.xplat.pay.huishouqian;

/**
 * 订单状态
 */
public enum  OrderStatusEnum {
    /**
     * 初始化
     */
    INIT,
    /**
     * 处理中
     */
    PROCESSING,
    /**
     * 成功
     */
    SUCCESS,
    /**
     * 支付失败
     */
    FAIL,
    /**
     * 关闭
     */
    CLOSE,
    /**
     * 网络或其他异常
     */
    OTHER_FAIL;
}
