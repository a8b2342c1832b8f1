/*
 * Tells the consumer side, code 0, apart from the operations back office, code 1; both constants
 * carry an Integer code and a display name.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 系统标识
 */
public enum SystemFlagEnum {
    CONSUOMER(0, "消费端"),
    BACKEND(1, "运营后台");

    private final Integer code;
    private final String name;

    SystemFlagEnum(Integer code, String name) {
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
