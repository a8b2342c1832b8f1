/*
 * Fixes notification handling states to codes 0, 1 and 2. getCode returns a boxed Integer, so
 * compare it with equals, because == compares references.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 通知处理状态
 */
public enum ProcessingStatusEnum {
    PROCESS(0, "处理中"),
    SUCCESS(1, "成功"),
    FAIL(2, "失败");

    private final Integer code;
    private final String name;

    ProcessingStatusEnum(Integer code, String name) {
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
