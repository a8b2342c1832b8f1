/*
 * Offers one recharge channel, offline, as Integer code 1 with its display name; the code is never
 * null.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 充值渠道
 */
public enum RechargeChannelEnum {
    OFFLINE(1, "线下");

    private final Integer code;
    private final String name;

    RechargeChannelEnum(Integer code, String name) {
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
