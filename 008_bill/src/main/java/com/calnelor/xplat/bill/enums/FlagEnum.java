/*
 * Soft-delete flag: code 0 marks a normal row and code 1 a deleted one.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 删除标识
 */
public enum FlagEnum {
    NORMAL(0, "正常"),
    DISABLE(1, "已删除");

    private final Integer code;
    private final String name;

    FlagEnum(Integer code, String name) {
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
