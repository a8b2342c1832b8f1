/*
 * Organization status with one constant, ACTIVE, code 1.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 组织状态
 */
public enum OrganizationStatusEnum {
    ACTIVE(1, "正常");

    private final Integer code;
    private final String name;

    OrganizationStatusEnum(Integer code, String name) {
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
