/*
 * Order status codes with a reverse lookup by code; codes 3 and 4 have no constant.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 订单状态
 */
public enum OrderStatusEnum {
    UNPAIID(0, "待支付"),
    COMPLETED(1, "已完成"),
    CLOSED(2, "已关闭"),
    RUNNING(5, "执行中"),
    EXPIRED(6, "已到期");

    private final Integer code;
    private final String name;

    OrderStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 未知或为空的code返回null
     */
    public static OrderStatusEnum fromCode(Integer code) {
        // value.code.equals(code) never matches a null argument, so null returns null, as do 3 and
        // 4; fromCode(5) returns RUNNING.
        for (OrderStatusEnum value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
