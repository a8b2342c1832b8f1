/*
 * Keys user categories by string code; its one constant, ADMIN, has code admin, so compare codes
 * with String.equals.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 用户类别
 */
public enum UserCodeEnum {
    ADMIN("admin", "管理员");

    private final String code;
    private final String name;

    UserCodeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
