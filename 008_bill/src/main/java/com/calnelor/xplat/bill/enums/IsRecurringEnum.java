/*
 * Recurring-order flag with inverted codes: TRUE is 0 and FALSE is 1, so a code must not be read
 * as a boolean.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 是否周期订单(持续性收费为0,与订单明细的recurringFlag一致)
 */
public enum IsRecurringEnum {
    TRUE(0, "是"),
    FALSE(1, "否");

    private final Integer code;
    private final String name;

    IsRecurringEnum(Integer code, String name) {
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
