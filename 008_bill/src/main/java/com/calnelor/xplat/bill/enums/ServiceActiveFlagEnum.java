/*
 * Names five service activation states with codes 0 to 4. Each code is set explicitly, so
 * reordering the constants leaves the codes unchanged.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 服务激活状态
 */
public enum ServiceActiveFlagEnum {
    UNACTIVATED(0, "未激活"),
    ACTIVATED(1, "已激活"),
    PAUSE(2, "已暂停"),
    RESUME(3, "已恢复"),
    TERMINATED(4, "已终止");

    private final Integer code;
    private final String name;

    ServiceActiveFlagEnum(Integer code, String name) {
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
