/*
 * Maps invoice visibility to the string flags 0 and 1.
 */
package com.calnelor.xplat.bill.constant;

/**
 *  发票是否隐藏
 */
public enum InvoiceHide {
    SHOW("0"),
    HIDE("1");

    String  value;
    InvoiceHide(String  value) {
        this.value = value;
    }

    /**
     * Any string other than "0" or "1" falls back to HIDE. A null value throws
     * NullPointerException from the string switch.
     */
    public static InvoiceHide fromValue(String value) {
        switch (value) {
            case "0":
                return SHOW;
            case "1":
                return HIDE;
            default:
                return HIDE;
        }
    }

    public String value() {
        return value;
    }
}
