/*
 * Add-on product flag: FALSE is code 0 and TRUE is code 1.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 是否附加产品
 */
public enum IsAddOnEnum {
    FALSE(0, "否"),
    TRUE(1, "是");

    private final Integer code;
    private final String name;

    IsAddOnEnum(Integer code, String name) {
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
