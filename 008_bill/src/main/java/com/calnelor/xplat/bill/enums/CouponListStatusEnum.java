/*
 * Coupon status as shown in lists, codes 0 to 3: not yet effective, effective, expired and
 * cancelled.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 优惠券列表状态
 */
public enum CouponListStatusEnum {
    INEFFECTIVE(0, "未生效"),
    EFFECTIVE(1, "生效中"),
    EXPIRED(2, "已过期"),
    CANCEL(3, "已作废");

    private final Integer code;
    private final String name;

    CouponListStatusEnum(Integer code, String name) {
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
