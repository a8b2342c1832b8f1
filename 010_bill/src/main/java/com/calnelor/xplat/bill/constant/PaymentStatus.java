/*
 * Names payment outcomes; OrderStatus.fromVal accepts these names as strings.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 支付状态
 *
 ***/
public enum PaymentStatus {
    SUCCESS,
    UNKNOWN,
    PENDING,
    PAYMENT_FAILURE,
    PLUGIN_FAILURE,
    PAYMENT_SYSTEM_OFF
}
