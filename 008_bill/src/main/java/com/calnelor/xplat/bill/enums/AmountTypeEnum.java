/*
 * Whether an amount includes tax: code 0 is tax-inclusive and code 1 is tax-exclusive.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 金额类型
 */
public enum AmountTypeEnum {
    TAX_INCLUDE(0, "含税"),
    TAX_EXCLUDE(1, "不含税");

    private final Integer code;
    private final String name;

    AmountTypeEnum(Integer code, String name) {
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
