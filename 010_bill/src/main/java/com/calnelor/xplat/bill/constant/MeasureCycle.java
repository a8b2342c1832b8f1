/*
 * Chooses whether usage is measured per billing cycle (0) or per natural year (1).
 */
package com.calnelor.xplat.bill.constant;

public enum MeasureCycle {
    ACCORDING_TO_BILLING_CYCLE(0), //按计费周期
    ACCORDING_TO_NATURAL_YEAR(1);

    Integer value;
    MeasureCycle(Integer val){
        value = val;
    }

    public Integer getValue() {
        return value;
    }
}
