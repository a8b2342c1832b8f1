/*
 * Lists the invoice issuing stages, each backed by a string equal to its name.
 */
package com.calnelor.xplat.bill.constant;

/**
 *  发票是否开具
 */
public enum InvoiceMake {
    NONE("NONE"),
    APPLY("APPLY"),
    APPLIED("APPLIED"),
    MAKING("MAKING"),
    MADE("MADE");

    String  value;
    InvoiceMake(String  value) {
        this.value = value;
    }

    /**
     * Matches the exact, case-sensitive text. Unknown text maps to NONE, and null throws
     * NullPointerException because switching on a null String does.
     */
    public static InvoiceMake fromValue(String value) {
        switch (value) {
            case "NONE":
                return NONE;
            case "APPLY":
                return APPLY;
            case "APPLIED":
                return APPLIED;
            case "MAKING":
                return MAKING;
            case "MADE":
                return MADE;
            default:
                return NONE;
        }
    }
}
