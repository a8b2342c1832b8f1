package com.calnelor.xplat.bill.enums;

/**
 * 是否周期订单
 */
public enum IsRecurringEnum {
    FALSE(0, "否"),
    TRUE(1, "是");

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
