/*
 * Maps two invoice event kinds to string keys held in a package-private field.
 */
package com.calnelor.xplat.bill.constant;

public enum InvoiceEventEnum {
    TYPE("invoice_event_type"),
    MAKE_OUT("invoice_make_out");

    String value;

    InvoiceEventEnum(String value) {
        this.value = value;
    }
}
