/*
 * To-do order status with codes 0 (TP_PAY, awaiting payment) and 1 (COMPLATE, completed); separate
 * from the enums package's OrderStatusEnum.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 订单状态(待办)
 */
public enum OrderStatusEnum {
    TP_PAY(0, "待支付"),
    COMPLATE(1, "已完成");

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
}
