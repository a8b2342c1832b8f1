/*
 * Maps NO and YES to Integer codes 0 and 1 for carrying over into the next period.
 */
package com.calnelor.xplat.bill.constant;

public enum TransferNextPeriod {
    NO(0),
    YES(1);

    Integer value;
    TransferNextPeriod(Integer value){
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
