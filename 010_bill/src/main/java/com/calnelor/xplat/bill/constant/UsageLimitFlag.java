/*
 * Flags usage as unlimited (0) or limited (1) through Integer codes.
 */
package com.calnelor.xplat.bill.constant;

public enum UsageLimitFlag {
    UNLIMIT(0),
    LIMIT(1);

    Integer value;
    UsageLimitFlag(Integer value){
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
