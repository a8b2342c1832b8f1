/*
 * Status codes for functions; NORMAL is stored as the integer 1.
 */
package com.calnelor.xplat.rule.server.entity;

/**
 * 函数状态
 */
public enum FunctionStatus {

    NORMAL(1);

    private final int value;

    FunctionStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
