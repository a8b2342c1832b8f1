/*
 * Defines a single constant, the deleted state with code 1. No constant is declared for any other
 * state.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 产品删除状态
 */
public enum ProductDeleteStatusEnum {
    DELETED(1, "已删除");

    private final Integer code;
    private final String name;

    ProductDeleteStatusEnum(Integer code, String name) {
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
