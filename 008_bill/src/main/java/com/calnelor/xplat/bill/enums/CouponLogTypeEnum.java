/*
 * Coupon operation log type: ASSIGN is code 1 and CANCEL is code 3; no constant uses code 2.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 优惠券操作类型
 */
public enum CouponLogTypeEnum {
    ASSIGN(1, "派发"),
    CANCEL(3, "作废");

    private final Integer code;
    private final String name;

    CouponLogTypeEnum(Integer code, String name) {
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
