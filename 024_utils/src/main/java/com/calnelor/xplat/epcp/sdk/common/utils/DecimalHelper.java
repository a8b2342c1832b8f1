/*
 * Compares BigDecimal amounts by value, either exactly or within a fixed inclusive tolerance of
 * 0.06 for invoices and 0.01 for items.
 */
package com.calnelor.xplat.epcp.sdk.common.utils;

import java.math.BigDecimal;
import java.util.Objects;

public class DecimalHelper {

    private static BigDecimal invoice_deviation = new BigDecimal("0.06");

    private static BigDecimal item_deviation = new BigDecimal("0.01");

    public static boolean isEquals(BigDecimal a, BigDecimal b, BigDecimal deviation) {
        Objects.requireNonNull(deviation);
        BigDecimal absDeviation = deviation.abs();
        // Both bounds are inclusive. With b at 10.00, an a of 10.06 passes the invoice check,
        // while 10.02 fails the item check.
        return a.compareTo(b.subtract(absDeviation)) >= 0 && a.compareTo(b.add(absDeviation)) <= 0;
    }

    public static boolean isEquals(BigDecimal a, BigDecimal b) {
        return a.compareTo(b) == 0;
    }

    public static boolean isEqualsForInvoice(BigDecimal a, BigDecimal b) {
        return isEquals(a, b, invoice_deviation);
    }

    public static boolean isEqualsForItem(BigDecimal a, BigDecimal b) {
        return isEquals(a, b, item_deviation);
    }
}
