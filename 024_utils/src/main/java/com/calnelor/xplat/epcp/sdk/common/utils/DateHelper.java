/*
 * Formats and parses dates, times and date-times against a fixed set of patterns, and offers a few
 * calendar helpers. Each pattern is built once as a static DateTimeFormatter. The three enums hand
 * those shared instances out through the package-private Formatter interface, so callers pick a
 * layout by enum constant rather than by pattern string. The parse methods choose a formatter from
 * the input length alone and turn parse failures into an empty Optional. The remaining helpers
 * either read the system clock in the default zone or build values from the fields they are given.
 */
package com.calnelor.xplat.epcp.sdk.common.utils;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Optional;

public class DateHelper {

    private final static String S_DATE10_yyyy_MM_dd = "yyyy-MM-dd";
    private final static String S_DATE8_yyyyMMdd = "yyyyMMdd";
    private final static String S_TIME5_HH$mm = "HH:mm";
    private final static String S_TIME6_HHmmss = "HHmmss";
    private final static String S_TIME8_HH$mm$ss = "HH:mm:ss";
    private final static String S_DATETIME14_yyyyMMddHHmmss = "yyyyMMddHHmmss";
    private final static String S_DATETIME16_yyyy_MM_dd$$HH$mm = "yyyy-MM-dd HH:mm";
    private final static String S_DATETIME19_yyyy_MM_dd$$HH$mm$ss = "yyyy-MM-dd HH:mm:ss";

    /**
     * The date-time pattern and a three-digit millisecond field are joined with no separator. A
     * 17-character input is therefore split by fixed widths: fourteen characters for the
     * date-time, then three for the milliseconds.
     */
    private final static DateTimeFormatter F_DATETIME17_yyyyMMddHHmmssSSS = new DateTimeFormatterBuilder()
            .appendPattern("yyyyMMddHHmmss")
            .appendValue(ChronoField.MILLI_OF_SECOND, 3).toFormatter();

    /**
     * The four trailing digits are the fraction of the second (SSSS), e.g. 1234 is 123.4 ms.
     */
    private final static DateTimeFormatter F_DATETIME18_yyyyMMddHHmmssSSSS = new DateTimeFormatterBuilder()
            .appendPattern("yyyyMMddHHmmss")
            .appendFraction(ChronoField.NANO_OF_SECOND, 4, 4, false).toFormatter();

    /**
     * Public pattern text for the 23-character layout. The matching formatter below is built
     * separately so that the milliseconds are a fixed three-digit value after the space.
     */
    public final static String S_DATETIME23_yyyy_MM_dd_HH$mm$ss$$SSS = "yyyy-MM-dd HH:mm:ss SSS";

    private final static DateTimeFormatter F_DATETIME23_yyyy_MM_dd_HH$mm$ss$$SSS = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd HH:mm:ss ")
            .appendValue(ChronoField.MILLI_OF_SECOND, 3).toFormatter();

    private final static DateTimeFormatter F_DATE8_yyyyMMdd = DateTimeFormatter.ofPattern(S_DATE8_yyyyMMdd);
    private final static DateTimeFormatter F_DATE10_yyyy_MM_dd = DateTimeFormatter.ofPattern(S_DATE10_yyyy_MM_dd);
    private final static DateTimeFormatter F_TIME5_HH$mm = DateTimeFormatter.ofPattern(S_TIME5_HH$mm);
    /**
     * Six digits with no separators, such as 093005 for 09:30:05.
     */
    private final static DateTimeFormatter F_TIME6_HH$mm = DateTimeFormatter.ofPattern(S_TIME6_HHmmss);
    private final static DateTimeFormatter F_TIME8_HH$mm$ss = DateTimeFormatter.ofPattern(S_TIME8_HH$mm$ss);
    private final static DateTimeFormatter F_DATETIME14_yyyyMMddHHmmss = DateTimeFormatter.ofPattern(S_DATETIME14_yyyyMMddHHmmss);
    private final static DateTimeFormatter F_DATETIME16_yyyy_MM_dd$$HH$mm = DateTimeFormatter.ofPattern(S_DATETIME16_yyyy_MM_dd$$HH$mm);
    private final static DateTimeFormatter F_DATETIME19_yyyy_MM_dd$$HH$mm$ss = DateTimeFormatter.ofPattern(S_DATETIME19_yyyy_MM_dd$$HH$mm$ss);

    /**
     * Lets each enum constant return one of the shared static formatters instead of building a new
     * one on every call.
     */
    interface Formatter {
        DateTimeFormatter get();
    }

    public enum DateFormatters implements Formatter {
        yyyyMMdd8 {
            @Override
            public DateTimeFormatter get() {
                return F_DATE8_yyyyMMdd;
            }
        },
        yyyy_MM_dd10 {
            @Override
            public DateTimeFormatter get() {
                return F_DATE10_yyyy_MM_dd;
            }
        };
    }

    /**
     * Each constant is named by its pattern and character count, and these counts match the
     * lengths that parseDateTime switches on.
     */
    public enum DateTimeFormatters implements Formatter {
        yyyyMMddHHmmss14 {
            @Override
            public DateTimeFormatter get() {
                return F_DATETIME14_yyyyMMddHHmmss;
            }
        },
        yyyy_MM_dd$$HH$mm16 {
            @Override
            public DateTimeFormatter get() {
                return F_DATETIME16_yyyy_MM_dd$$HH$mm;
            }
        },
        yyyyMMddHHmmssSSS17 {
            @Override
            public DateTimeFormatter get() {
                return F_DATETIME17_yyyyMMddHHmmssSSS;
            }
        },
        yyyyMMddHHmmssSSSS18 {
            @Override
            public DateTimeFormatter get() {
                return F_DATETIME18_yyyyMMddHHmmssSSSS;
            }
        },
        yyyy_MM_dd$$HH$mm$ss19 {
            @Override
            public DateTimeFormatter get() {
                return F_DATETIME19_yyyy_MM_dd$$HH$mm$ss;
            }
        },
        yyyy_MM_dd_HH$mm$ss$$SSS23 {
            @Override
            public DateTimeFormatter get() {
                return F_DATETIME23_yyyy_MM_dd_HH$mm$ss$$SSS;
            }
        };
    }

    public enum TimeFormatters implements Formatter {
        HH$mm5 {
            @Override
            public DateTimeFormatter get() {
                return F_TIME5_HH$mm;
            }
        },
        HHmmss6 {
            @Override
            public DateTimeFormatter get() {
                return F_TIME6_HH$mm;
            }
        },
        HH$mm$ss8 {
            @Override
            public DateTimeFormatter get() {
                return F_TIME8_HH$mm$ss;
            }
        };
    }

    /**
     * Reads the clock in the system default time zone, so the same instant gives different text on
     * hosts in different zones.
     */
    public static String now(DateTimeFormatters formatter) {
        return LocalDateTime.now().format(formatter.get());
    }

    @Deprecated
    public static String now() { return now(DateTimeFormatters.yyyyMMddHHmmss14); }

    public static String nowTime(TimeFormatters timeFormatters) {
        return LocalTime.now().format(timeFormatters.get());
    }

    /**
     * Defaults to the six-digit layout with no separators.
     */
    public static String nowTime() { return nowTime(TimeFormatters.HHmmss6); }

    public static LocalDate parseMonthOfYear(String monthOfYear) {
        return LocalDate.parse(monthOfYear, DateTimeFormatter.ofPattern("yyyy-MM"));
    }

    public static LocalDate parseOrderTime(String orderId){
        // Only the first eight characters are read as a date. An input shorter than eight throws
        // StringIndexOutOfBoundsException, and non-digits or an invalid date throw
        // DateTimeParseException.
        return LocalDate.parse(orderId.substring(0, 8), DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    /**
     * 判断当前日期是否在区间内（含首尾）
     */
    public static Boolean inPeriod(LocalDate start, LocalDate end) {
        LocalDate now = LocalDate.now();
        // Returns false whenever start is after end, because no day can satisfy both bounds.
        return (now.isAfter(start) || now.isEqual(start)) && (now.isBefore(end) || now.isEqual(end));
    }

    public static LocalDateTime endOfToday() {
        return LocalDateTime.now().withHour(23).withMinute(59).withSecond(59);
    }

    public static Optional<LocalDateTime> parseDateTime(String dateTimeStr) {
        // A null input throws NullPointerException here. A length other than 14, 16, 17, 18, 19 or
        // 23 returns empty without trying any formatter.
        int length = dateTimeStr.length();
        Optional<LocalDateTime> localDateTimeOp = Optional.empty();
        // Length alone picks the layout. A 19-character string must therefore use dashes and
        // colons; one of the same length in any other form is rejected and not tried against
        // another layout.
        switch (length) {
            case 14:
                localDateTimeOp = parseOptionDateTime(dateTimeStr, F_DATETIME14_yyyyMMddHHmmss);
                break;
            case 16:
                localDateTimeOp = parseOptionDateTime(dateTimeStr, F_DATETIME16_yyyy_MM_dd$$HH$mm);
                break;
            case 17:
                localDateTimeOp = parseOptionDateTime(dateTimeStr, F_DATETIME17_yyyyMMddHHmmssSSS);
                break;
            case 18:
                // Eighteen characters means four fractional digits stored as nanoseconds, so a
                // trailing 5000 becomes 500,000,000 ns.
                localDateTimeOp = parseOptionDateTime(dateTimeStr, F_DATETIME18_yyyyMMddHHmmssSSSS);
                break;
            case 19:
                localDateTimeOp = parseOptionDateTime(dateTimeStr, F_DATETIME19_yyyy_MM_dd$$HH$mm$ss);
                break;
            case 23:
                localDateTimeOp = parseOptionDateTime(dateTimeStr, F_DATETIME23_yyyy_MM_dd_HH$mm$ss$$SSS);
                break;
        }
        return localDateTimeOp;
    }


    public static Optional<LocalDate> parseDate(String dateStr) {
        // Eight characters selects the compact form and ten the dashed one. Every other length,
        // including zero, returns empty, and null throws NullPointerException.
        int length = dateStr.length();
        Optional<LocalDate> localDateTimeOp = Optional.empty();
        switch (length) {
            case 8:
                localDateTimeOp = parseOptionDate(dateStr, F_DATE8_yyyyMMdd);
                break;
            case 10:
                localDateTimeOp = parseOptionDate(dateStr, F_DATE10_yyyy_MM_dd);
                break;
        }
        return localDateTimeOp;
    }

    public static Optional<LocalTime> parseTime(String timeStr) {
        // Lengths 5, 6 and 8 map to HH:mm, HHmmss and HH:mm:ss. Parsing HH:mm leaves the seconds
        // at zero.
        int length = timeStr.length();
        Optional<LocalTime> localDateTimeOp = Optional.empty();
        switch (length) {
            case 5:
                localDateTimeOp = parseOptionTime(timeStr, F_TIME5_HH$mm);
                break;
            case 6:
                localDateTimeOp = parseOptionTime(timeStr, F_TIME6_HH$mm);
                break;
            case 8:
                localDateTimeOp = parseOptionTime(timeStr, F_TIME8_HH$mm$ss);
                break;
        }
        return localDateTimeOp;
    }

    private static Optional<LocalDateTime> parseOptionDateTime(String str, DateTimeFormatter formatter) {
        try {
            // Any exception from parsing, not only DateTimeParseException, becomes an empty
            // Optional, so callers see the same result for bad text and for a value the layout
            // cannot hold.
            return Optional.of(LocalDateTime.parse(str, formatter));
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    private static Optional<LocalDate> parseOptionDate(String str, DateTimeFormatter formatter) {
        try {
            return Optional.of(LocalDate.parse(str, formatter));
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    private static Optional<LocalTime> parseOptionTime(String str, DateTimeFormatter formatter) {
        try {
            return Optional.of(LocalTime.parse(str, formatter));
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    /**
     * 相差多少分钟，为负时返回 0
     *
     * @param startDate 起始时间
     * @param endDate 结束时间
     */
    public static Long getDuration(LocalDateTime startDate, LocalDateTime endDate) {
        // toMinutes drops partial minutes toward zero. So 90 seconds gives 1, and minus 90 seconds
        // gives -1, which the next line turns into 0.
        Long duration = Duration.between(startDate, endDate).toMinutes();
        return duration > 0 ? duration : 0;
    }

    /**
     * 将日期转换为日期时间,时间部分为 00:00
     * @param date 日期
     * @return 时间
     */
    public static LocalDateTime expand(LocalDate date) {
        LocalTime time = LocalTime.of(0, 0);
        LocalDateTime dateTime = LocalDateTime.of(date, time);
        return dateTime;
    }

    /**
     * 获得指定年月的第一天
     */
    public static LocalDate getFirstDayOfMonth(int year,int month) {
        // A month outside 1 to 12 throws DateTimeException.
        LocalDate firstDay = LocalDate.of(year, month, 1);
        return firstDay;
    }

    public static LocalDate getLastDayOfMonth(int year,int month) {
        // Stepping to the first of the next month and back one day covers every month length.
        // Month 2 gives day 29 in a leap year and 28 otherwise, and a month outside 1 to 12 throws
        // DateTimeException.
        LocalDate lastDay = LocalDate.of(year, month, 1).plusMonths(1).minusDays(1);
        return lastDay;
    }

    public static LocalDateTime firstTimeOfDay(String dateStr) {
        // LocalDate.parse without a formatter expects ISO yyyy-MM-dd and throws
        // DateTimeParseException on anything else.
        LocalDateTime dateTime = LocalDateTime.of(LocalDate.parse(dateStr), LocalTime.of(0, 0, 0));
        return dateTime;
    }

    public static LocalDateTime lastTimeOfDay(String dateStr) {
        // Uses the same ISO input rule as firstTimeOfDay. The time is 23:59:59 with zero
        // nanoseconds.
        LocalDateTime dateTime = LocalDateTime.of(LocalDate.parse(dateStr), LocalTime.of(23, 59, 59));
        return dateTime;
    }

    public static Long toTimestamp(LocalDateTime dateTime) {
        // Reads the value at a fixed UTC+8 offset whatever the host zone is, so the result is
        // 28,800,000 ms less than the same value read as UTC. toEpochSecond drops sub-second parts
        // before the multiplication.
        return dateTime.toEpochSecond(ZoneOffset.of("+08:00")) * 1000;
    }
}
