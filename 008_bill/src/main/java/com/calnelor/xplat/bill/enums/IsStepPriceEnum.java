/*
 * Tiered-price flag with one constant, TRUE, code 1.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 是否阶梯价
 */
public enum IsStepPriceEnum {
    TRUE(1, "是");

    private final Integer code;
    private final String name;

    IsStepPriceEnum(Integer code, String name) {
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
