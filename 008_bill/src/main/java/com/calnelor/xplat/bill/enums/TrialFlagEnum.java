/*
 * Marks trial usage with a single constant, code 1; no non-trial constant is declared.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 试用标识
 */
public enum TrialFlagEnum {
    TRIAL(1, "试用");

    private final Integer code;
    private final String name;

    TrialFlagEnum(Integer code, String name) {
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
