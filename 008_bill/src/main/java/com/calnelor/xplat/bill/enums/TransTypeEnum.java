/*
 * Splits fund transactions into recharge, code 1, and adjustment, code 2; each exposes its Integer
 * code and display name.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 资金交易类型
 */
public enum TransTypeEnum {
    RECHARGE(1, "充值"),
    ADJUSTMENT(2, "调账");

    private final Integer code;
    private final String name;

    TransTypeEnum(Integer code, String name) {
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
