/*
 * Billing cycle flag: code 0 is one-time (ONETIME) and code 1 is recurring (RECUREING).
 */
package com.calnelor.xplat.bill.enums;

/**
 * 计费周期标识
 */
public enum BilllingCycleFlagEnum {
    ONETIME(0, "一次性"),
    RECUREING(1, "周期性");

    private final Integer code;
    private final String name;

    BilllingCycleFlagEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
