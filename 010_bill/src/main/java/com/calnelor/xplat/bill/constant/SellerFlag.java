/*
 * Marks a record as vendor (0) or customer (1).
 */
package com.calnelor.xplat.bill.constant;

/**
 * 记录类型标记
 */
public enum SellerFlag {
    VENDOR(0),
    CUSTOMER( 1);

    Integer value;
    SellerFlag(Integer value){
        this.value = value;
    }

    /**
     * Any code other than 0 or 1 maps to CUSTOMER. A null Integer throws NullPointerException when
     * it is unboxed for the switch.
     */
    public static SellerFlag fromValue(Integer value){
        switch (value){
            case 0:
                return VENDOR;
            case 1:
                return CUSTOMER;
            default:
                return CUSTOMER;
        }
    }

    public Integer value() {
        return value;
    }
}
