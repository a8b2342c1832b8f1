/*
 * Gives each thread its own SimpleDateFormat for three fixed patterns, because SimpleDateFormat
 * keeps mutable state during format and parse and must not be shared between threads.
 */
package com.calnelor.xplat.bill.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SafeDateFormat {
    /**
     * withInitial builds a thread's instance on its first get and reuses it for that thread
     * afterwards.
     */
    public final static ThreadLocal<DateFormat> TL_DATE_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd"));
    public final static ThreadLocal<DateFormat> TL_DATE_TIME_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    public final static ThreadLocal<DateFormat> TL_DATE_STRING_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));

    public static DateFormat get() {
        return TL_DATE_FORMAT.get();
    }

    public static DateFormat getDateTime() {
        return TL_DATE_TIME_FORMAT.get();
    }

    public static DateFormat getDateString() {
        return TL_DATE_STRING_FORMAT.get();
    }
}
