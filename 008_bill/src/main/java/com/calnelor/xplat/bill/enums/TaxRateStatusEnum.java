/*
 * Defines only the normal tax-rate status, code 0; no constant exists for any other status code.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 税率状态
 */
public enum TaxRateStatusEnum {
    NORMAL(0, "正常");

    private final Integer code;
    private final String name;

    TaxRateStatusEnum(Integer code, String name) {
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
