/*
 * Contract status pairing each constant with a numeric code and a display name: UNSIGN is 0 and
 * ONLINE_SIGN is 1.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 合同状态
 */
public enum ContractStatusEnum {
    UNSIGN(0, "未签署"),
    ONLINE_SIGN(1, "线上签署");

    private final Integer code;
    private final String name;

    ContractStatusEnum(Integer code, String name) {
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
