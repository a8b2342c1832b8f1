/*
 * Order invoicing flag with one constant, YES, whose code is the string "Y" rather than a number.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 订单是否开票
 */
public enum OrderInvoiceFlagEnum {
    YES("Y", "是");

    private final String code;
    private final String name;

    OrderInvoiceFlagEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
