/*
 * Maps the valuation types STEP and TOP to Integer codes 0 and 1, read through getValue.
 */
package com.calnelor.xplat.bill.constant;

public enum StepValuationType {
    STEP(0),
    TOP(1);

    Integer value;
    StepValuationType(Integer value){
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
