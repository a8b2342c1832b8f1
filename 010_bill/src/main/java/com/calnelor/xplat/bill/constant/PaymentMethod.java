/*
 * Defines the two payment method constants, offline and Alipay.
 */
package com.calnelor.xplat.bill.constant;

public enum PaymentMethod {
    OFFLINE,
    ALIPAY,
}
