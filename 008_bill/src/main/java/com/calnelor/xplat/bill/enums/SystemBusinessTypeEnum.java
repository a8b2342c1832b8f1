/*
 * Tells a general parameter item, code 1, apart from a parameter value, code 2; each has a display
 * name and getters.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 通用参数类型
 */
public enum SystemBusinessTypeEnum {
    PARAM_KEY(1, "参数项"),
    PARAM_VALUE(2, "参数值");

    private final Integer code;
    private final String name;

    SystemBusinessTypeEnum(Integer code, String name) {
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
