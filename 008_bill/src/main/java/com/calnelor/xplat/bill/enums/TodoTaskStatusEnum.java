/*
 * Gives to-do tasks three states, waiting 0, completed 1 and deleted 2, each with an Integer code
 * and a display name.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 待办状态
 */
public enum TodoTaskStatusEnum {
    WAIT(0, "待处理"),
    COMPLETED(1, "已完成"),
    DELETED(2, "已删除");

    private final Integer code;
    private final String name;

    TodoTaskStatusEnum(Integer code, String name) {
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
