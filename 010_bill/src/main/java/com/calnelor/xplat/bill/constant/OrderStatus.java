/*
 * Lists order payment states with Chinese descriptions, and folds payment result names into them.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 订单支付状态
 *
 ***/
public enum OrderStatus {
    NO_NEED_PAY("无需支付"),
    WAIT_FOR_PAY("待支付"),
    UNKNOWN("支付异常"),
    PENDING("支付处理中"),
    SUCCESS("支付成功"),
    PAYMENT_FAILURE("支付失败");

    String desc;
    OrderStatus(String desc){
        this.desc = desc;
    }

    /**
     * Accepts the PaymentStatus constant names as strings; PLUGIN_FAILURE and PAYMENT_SYSTEM_OFF
     * also become PAYMENT_FAILURE. Any other string, including "WAIT_FOR_PAY", gives NO_NEED_PAY,
     * and null throws NullPointerException.
     */
    public static OrderStatus fromVal(String value){
        switch (value){
            case "NO_NEED_PAY":
                return NO_NEED_PAY;

            case "SUCCESS":
                return SUCCESS;

            case "UNKNOWN":
                return UNKNOWN;

            case "PENDING":
                return PENDING;

            case "PAYMENT_FAILURE":
            case "PLUGIN_FAILURE":
            case "PAYMENT_SYSTEM_OFF":
                return PAYMENT_FAILURE;

            default:
                return NO_NEED_PAY;

        }
    }
}
