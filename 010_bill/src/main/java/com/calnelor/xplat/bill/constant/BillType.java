/*
 * Maps the two billing kinds, package and quantity, to Integer codes 0 and 1.
 */
package com.calnelor.xplat.bill.constant;

public enum BillType {
    PACKAGE(0),
    QUANTITY(1);

    Integer value;
    BillType(Integer value){
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
