/*
 * Compares BigDecimal amounts by value, ignoring scale, either exactly or within an inclusive
 * tolerance; the invoice and item variants pass the fixed 0.06 and 0.01 fields into the
 * three-argument form.
 */
package com.calnelor.xplat.common.utils;

import java.math.BigDecimal;
import java.util.Objects;

public class DecimalHelper {

    private static BigDecimal invoice_deviation = new BigDecimal("0.06");

    private static BigDecimal item_deviation = new BigDecimal("0.01");

    /**
     * 精度比较(支持指定精度范围)
     */
    public static boolean isEquals(BigDecimal a, BigDecimal b, BigDecimal deviation) {
        Objects.requireNonNull(deviation);
        BigDecimal absDeviation = deviation.abs();
        // With b = 10.00 and deviation 0.06, any a from 9.94 to 10.06 is equal; a negative
        // deviation works the same.
        return a.compareTo(b.subtract(absDeviation)) >= 0 && a.compareTo(b.add(absDeviation)) <= 0;
    }

    public static boolean isEquals(BigDecimal a, BigDecimal b) {
        return a.compareTo(b) == 0;
    }

    /**
     * 使用默认指定精度范围 for invoice
     */
    public static boolean isEqualsForInvoice(BigDecimal a, BigDecimal b) {
        return DecimalHelper.isEquals(a, b, invoice_deviation);
    }

    /**
     * 使用默认指定精度范围 for item
     */
    public static boolean isEqualsForItem(BigDecimal a, BigDecimal b) {
        return DecimalHelper.isEquals(a, b, item_deviation);
    }
}
