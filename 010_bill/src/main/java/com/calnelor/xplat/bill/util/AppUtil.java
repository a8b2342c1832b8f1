/*
 * Holds PAY_MINUTES, a shared Integer constant fixed at 10.
 */
package com.calnelor.xplat.bill.util;

public class AppUtil {
    public static final Integer PAY_MINUTES = 10;
}
