/*
 * Holds one constant that pairs Integer code 1 with a display name; there is no lookup by code, so
 * callers compare getCode() themselves.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 参数所属平台
 */
public enum PlatformTypeEnum {
    SERVICE_PROVIDER(1, "服务商");

    private final Integer code;
    private final String name;

    PlatformTypeEnum(Integer code, String name) {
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
