/*
 * Holds one billing-start flag, code 1, meaning billing starts once payment completes; no other
 * start condition is defined.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 开始计费标识
 */
public enum StartBillFlagEnum {
    PAY_COMPLETE(1, "支付完成开始计费");

    private final Integer code;
    private final String name;

    StartBillFlagEnum(Integer code, String name) {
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
