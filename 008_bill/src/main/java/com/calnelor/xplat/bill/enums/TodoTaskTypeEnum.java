/*
 * Classifies to-do tasks as awaiting payment 1, activation 2 or invoicing 3. No constant uses code
 * 0, and no lookup by code is provided.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 待办类型
 */
public enum TodoTaskTypeEnum {
    WAIT_PAY(1, "待支付"),
    WAIT_ACTIVE(2, "待激活"),
    WAIT_INVOICE(3, "待开票");

    private final Integer code;
    private final String name;

    TodoTaskTypeEnum(Integer code, String name) {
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
