/*
 * Stored coupon status: 0 normal, 1 used, 2 cancelled. These codes differ from
 * CouponListStatusEnum, where CANCEL is 3.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 优惠券状态
 */
public enum CouponStatusEnum {
    NORMAL(0, "正常"),
    USED(1, "已使用"),
    CANCEL(2, "已作废");

    private final Integer code;
    private final String name;

    CouponStatusEnum(Integer code, String name) {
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
