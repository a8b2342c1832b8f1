/*
 * Service-provider flag with one constant, SERVICER, whose code is 0; getCode and getName expose
 * the code and display name.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 是否服务商
 */
public enum ServiceProviderEnum {
    SERVICER(0, "服务商");

    private final Integer code;
    private final String name;

    ServiceProviderEnum(Integer code, String name) {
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
