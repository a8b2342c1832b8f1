/*
 * Maps each pricing pay mode to a fixed Integer code and display name: code 0 is cycle prepay and
 * code 1 is pay after invoicing.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 定价支付方式
 */
public enum PlanPayTypeEnum {
    PRE_PAY_FOR_CYCLE(0, "周期预付"),
    PAY_AFTER_INVOICE(1, "出账后付");

    private final Integer code;
    private final String name;

    PlanPayTypeEnum(Integer code, String name) {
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
