/*
 * Coupon dispatch status with one constant, NOT_ASSIGN, code 0, for coupons not yet dispatched.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 优惠券派发状态
 */
public enum AssignStatusEnum {
    NOT_ASSIGN(0, "未派发");

    private final Integer code;
    private final String name;

    AssignStatusEnum(Integer code, String name) {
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
