/*
 * Order type: code 0 is a new purchase and code 2 an upgrade; no constant has code 1.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 订单类型
 */
public enum OrderTypeEnum {
    NEW_PURCHASE(0, "新购"),
    UPGRADE(2, "升级");

    private final Integer code;
    private final String name;

    OrderTypeEnum(Integer code, String name) {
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
