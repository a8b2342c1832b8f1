/*
 * Billing method codes 0 to 3: not involving usage, involving usage, billed by usage, and tiered
 * billing.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 计费方式
 */
public enum BillTypeEnum {
    UNINVOLVED(0, "不涉及用量"),
    INVOLVED_USAGE(1, "涉及用量"),
    BY_USAGE(2, "按用量计费"),
    BY_TIER(3, "阶梯计费");

    private final Integer code;
    private final String name;

    BillTypeEnum(Integer code, String name) {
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
