/*
 * Converts between java.time values and fixed text layouts. Private formatters built once at class
 * load serve two paths. The now and nowTime methods format the current clock through the three
 * public enums, each constant of which hands out one formatter. The parseDateTime, parseDate and
 * parseTime methods pick a formatter by the input's length and pass it to private helpers, which
 * turn any parse failure into a logged warning and an empty Optional. The remaining methods are
 * independent calendar calculations: period checks, day and month bounds, minute differences and
 * epoch milliseconds at a fixed +08:00 offset.
 */
package com.calnelor.xplat.common.utils;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateHelper {


    /**
     * 日志
     */
    private static Logger logger = LoggerFactory.getLogger(DateHelper.class);


    /**
     * 格式信息
     */
    private static final String S_DATE8_yyyyMMdd = "yyyyMMdd";
    private static final String S_DATE10_yyyy_MM_dd =  "yyyy-MM-dd";
    private static final String S_DATETIME14_yyyyMMddHHmmss =  "yyyyMMddHHmmss";
    private static final String S_DATETIME16_yyyy_MM_dd$$HH$mm =  "yyyy-MM-dd HH:mm";
    private static final String S_DATETIME19_yyyy_MM_dd$$HH$mm$ss =  "yyyy-MM-dd HH:mm:ss";
    /**
     * Public unlike the other pattern strings; the matching formatter below is built from a
     * literal plus appendValue, not from this string.
     */
    public static final String S_DATETIME23_yyyy_MM_dd_HH$mm$ss$$SSS =  "yyyy-MM-dd HH:mm:ss SSS";
    private static final String S_TIME5_HH$mm =  "HH:mm";
    private static final String S_TIME6_HHmmss =  "HHmmss";
    private static final String S_TIME8_HH$mm$ss =  "HH:mm:ss";

    /**
     * Each constant's get() returns one of the private formatters declared below, so callers
     * choose a layout without reaching the fields themselves.
     */
    public enum DateFormatters implements Formatter {
        yyyyMMdd8 { @Override public DateTimeFormatter get() { return F_DATE8_yyyyMMdd; }},
        yyyy_MM_dd10 { @Override public DateTimeFormatter get() { return F_DATE10_yyyy_MM_dd; }},
    }

    public enum DateTimeFormatters implements Formatter {
        yyyyMMddHHmmss14 { @Override public DateTimeFormatter get() { return F_DATETIME14_yyyyMMddHHmmss; }},
        yyyy_MM_dd$$HH$mm16 { @Override public DateTimeFormatter get() { return F_DATETIME16_yyyy_MM_dd$$HH$mm; }},
        yyyyMMddHHmmssSSS17 { @Override public DateTimeFormatter get() { return F_DATETIME17_yyyyMMddHHmmssSSS; }},
        yyyyMMddHHmmssSSSS18 { @Override public DateTimeFormatter get() { return F_DATETIME18_yyyyMMddHHmmssSSSS; }},
        yyyy_MM_dd$$HH$mm$ss19 { @Override public DateTimeFormatter get() { return F_DATETIME19_yyyy_MM_dd$$HH$mm$ss; }},
        yyyy_MM_dd_HH$mm$ss$$SSS23 { @Override public DateTimeFormatter get() { return F_DATETIME23_yyyy_MM_dd_HH$mm$ss$$SSS; }},
    }

    public enum TimeFormatters implements Formatter {
        HH$mm5 { @Override public DateTimeFormatter get() { return F_TIME5_HH$mm; }},
        /**
         * Returns the six-digit formatter F_TIME6_HH$mm, which nowTime() uses by default.
         */
        HHmmss6 { @Override public DateTimeFormatter get() { return F_TIME6_HH$mm; }},
        HH$mm$ss8 { @Override public DateTimeFormatter get() { return F_TIME8_HH$mm$ss; }},
    }

    /**
     * Shared contract of the three enums; the formatter that get() returns serves both to format
     * and to parse.
     */
    interface Formatter {
        public abstract DateTimeFormatter get();
    }

    /**
     * meta
     */
    private static final DateTimeFormatter F_DATETIME17_yyyyMMddHHmmssSSS = new DateTimeFormatterBuilder()
            .appendPattern(S_DATETIME14_yyyyMMddHHmmss)
            .appendValue(ChronoField.MILLI_OF_SECOND, 3).toFormatter();
    /**
     * Reads exactly four fraction digits with no decimal point after the 14-digit prefix, so
     * "201906011430001234" (18 characters) gives 123400000 nanoseconds.
     */
    private static final DateTimeFormatter F_DATETIME18_yyyyMMddHHmmssSSSS = new DateTimeFormatterBuilder()
            .appendPattern(S_DATETIME14_yyyyMMddHHmmss)
            .appendFraction(ChronoField.NANO_OF_SECOND, 4, 4, false).toFormatter();
    /**
     * The trailing space in the literal makes "2019-06-01 14:30:00 123" exactly 23 characters,
     * which is the length parseDateTime dispatches on.
     */
    private static final DateTimeFormatter F_DATETIME23_yyyy_MM_dd_HH$mm$ss$$SSS = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd HH:mm:ss ")
            .appendValue(ChronoField.MILLI_OF_SECOND, 3).toFormatter();
    private static final DateTimeFormatter F_DATE8_yyyyMMdd = DateTimeFormatter.ofPattern(S_DATE8_yyyyMMdd);
    private static final DateTimeFormatter F_DATE10_yyyy_MM_dd = DateTimeFormatter.ofPattern(S_DATE10_yyyy_MM_dd);
    private static final DateTimeFormatter F_DATETIME14_yyyyMMddHHmmss = DateTimeFormatter.ofPattern(S_DATETIME14_yyyyMMddHHmmss);
    private static final DateTimeFormatter F_DATETIME16_yyyy_MM_dd$$HH$mm = DateTimeFormatter.ofPattern(S_DATETIME16_yyyy_MM_dd$$HH$mm);
    private static final DateTimeFormatter F_DATETIME19_yyyy_MM_dd$$HH$mm$ss = DateTimeFormatter.ofPattern(S_DATETIME19_yyyy_MM_dd$$HH$mm$ss);
    private static final DateTimeFormatter F_TIME5_HH$mm = DateTimeFormatter.ofPattern(S_TIME5_HH$mm);
    private static final DateTimeFormatter F_TIME6_HH$mm = DateTimeFormatter.ofPattern(S_TIME6_HHmmss);
    private static final DateTimeFormatter F_TIME8_HH$mm$ss = DateTimeFormatter.ofPattern(S_TIME8_HH$mm$ss);



    /**
     * Reads the system clock in the default time zone on each call; yyyyMMddHHmmss14 gives text
     * such as "20190601143000".
     */
    public static String now(DateTimeFormatters formatter) {
        return LocalDateTime.now().format(formatter.get());
    }

    @Deprecated
    public static String now() {
        return now(DateTimeFormatters.yyyyMMddHHmmss14);
    }

    public static String nowTime(TimeFormatters timeFormatters) {
        return LocalTime.now().format(timeFormatters.get());
    }

    /**
     * Gives six digits, e.g. "143000" at 14:30:00.
     */
    public static String nowTime() {
        return nowTime(TimeFormatters.HHmmss6);
    }


    /**
     *
     * @param monthOfYear eg.2019-06
     * @return LocalDate of eg.2019-06-01
     */
    public static LocalDate parseMonthOfYear(String monthOfYear) {
        // Builds a new formatter on each call; text not matching yyyy-MM throws
        // DateTimeParseException instead of returning empty.
        return YearMonth.parse(monthOfYear, DateTimeFormatter.ofPattern("yyyy-MM")).atDay(1);
    }


    public static LocalDate parseOrderTime(String orderId) {
        // Only the first eight characters are read as yyyyMMdd: "20190601ABC" gives 2019-06-01,
        // while a shorter string throws StringIndexOutOfBoundsException.
        return LocalDate.parse(orderId.substring(0, 8), DateTimeFormatter.ofPattern("yyyyMMdd"));
    }


    public static Boolean inPeriod(LocalDate start, LocalDate end) {
        LocalDate now = LocalDate.now();
        // Both ends are inclusive, so the result is true on the start day and on the end day; if
        // start is after end, no date satisfies both tests and the result is false.
        return (now.isAfter(start) || now.isEqual(start)) && (now.isBefore(end) || now.isEqual(end));
    }


    public static LocalDateTime endOfToday() {
        // Only hour, minute and second are set, so the sub-second part of the current time is
        // kept.
        return LocalDateTime.now().withHour(23).withMinute(59).withSecond(59);
    }


    /**
     * The formatter is chosen by length alone: 14, 16, 17, 18, 19 or 23 characters. Any other length
     * logs a warning and returns empty, and a null argument throws NullPointerException. For
     * example, "2019-06-01 14:30" has 16 characters.
     */
    public static Optional<LocalDateTime> parseDateTime(String dateTimeStr) {
        int length = dateTimeStr.length();
        Optional<LocalDateTime> localDateTimeOp = Optional.empty();

        switch (length) {
            // Lengths 14, 17 and 18 share the yyyyMMddHHmmss prefix and differ only in trailing
            // fraction digits, so the length alone decides how many of those digits are read.
            case 14 :     localDateTimeOp = parseOptionDateTime (dateTimeStr, F_DATETIME14_yyyyMMddHHmmss);
                break;
            case 16 :     localDateTimeOp = parseOptionDateTime (dateTimeStr, F_DATETIME16_yyyy_MM_dd$$HH$mm);
                break;
            case 17 :     localDateTimeOp = parseOptionDateTime (dateTimeStr, F_DATETIME17_yyyyMMddHHmmssSSS);
                break;
            case 18 :     localDateTimeOp = parseOptionDateTime (dateTimeStr, F_DATETIME18_yyyyMMddHHmmssSSSS);
                break;
            case 19 :     localDateTimeOp = parseOptionDateTime (dateTimeStr, F_DATETIME19_yyyy_MM_dd$$HH$mm$ss);
                break;
            case 23 :     localDateTimeOp = parseOptionDateTime (dateTimeStr, F_DATETIME23_yyyy_MM_dd_HH$mm$ss$$SSS);
                break;

            default:
                logger.warn("dateTimeStr length is valid {}", dateTimeStr.length());
        }

        return localDateTimeOp;
    }


    /**
     * Length 8 selects yyyyMMdd and length 10 selects yyyy-MM-dd; any other length, or text of the
     * right length that does not parse, yields empty. A null argument throws NullPointerException.
     */
    public static Optional<LocalDate> parseDate(String dateStr) {
        int length = dateStr.length();
        Optional<LocalDate> localDateTimeOp = Optional.empty();

        switch (length) {
            case 8 :     localDateTimeOp = parseOptionDate (dateStr, F_DATE8_yyyyMMdd);
                break;
            case 10 :     localDateTimeOp = parseOptionDate (dateStr, F_DATE10_yyyy_MM_dd);
                break;

            default:
                logger.warn("dateStr length is valid {}", dateStr.length());
        }

        return localDateTimeOp;
    }

    /**
     * Length 5 is HH:mm, 6 is HHmmss and 8 is HH:mm:ss; other lengths are logged and yield empty.
     */
    public static Optional<LocalTime> parseTime(String timeStr) {
        int length = timeStr.length();
        Optional<LocalTime> localDateTimeOp = Optional.empty();

        switch (length) {
            case 5 :     localDateTimeOp = parseOptionTime (timeStr, F_TIME5_HH$mm);
                break;
            case 6 :     localDateTimeOp = parseOptionTime (timeStr, F_TIME6_HH$mm);
                break;
            case 8 :     localDateTimeOp = parseOptionTime (timeStr, F_TIME8_HH$mm$ss);
                break;

            default:
                logger.warn("dateTimeStr length is valid {}", timeStr.length());
        }

        return localDateTimeOp;
    }

    /**
     * Catches every Exception, so callers see empty both for a wrong length and for well-sized but
     * invalid text, such as month 13 in "2019-13-01 10:00".
     */
    private static Optional<LocalDateTime> parseOptionDateTime(String dateTimeText, DateTimeFormatter formatter) {
        try {
            return Optional.of(LocalDateTime.parse(dateTimeText, formatter));
        } catch (Exception ex) {
            logger.warn("parse {} with {} to DateTime fails", dateTimeText, formatter);
            return Optional.empty();
        }
    }


    private static Optional<LocalDate> parseOptionDate(String dateText, DateTimeFormatter formatter) {
        try {
            return Optional.of(LocalDate.parse(dateText, formatter));
        } catch (Exception ex) {
            logger.warn("parse {} with {} to Date fails", dateText, formatter);
            return Optional.empty();
        }
    }

    private static Optional<LocalTime> parseOptionTime(String timeText, DateTimeFormatter formatter) {
        try {
            return Optional.of(LocalTime.parse(timeText, formatter));
        } catch (Exception ex) {
            logger.warn("parse {} with {} to Time fails", timeText, formatter);
            return Optional.empty();
        }
    }

    /**
     * 计算两个时间之间的分钟数，为负时返回0
     */
    public static Long getDuration(LocalDateTime startDate, LocalDateTime endDate){
        // toMinutes drops partial minutes: 10:00:00 to 10:59:59 gives 59, and an end before the
        // start gives a negative value that is then replaced by 0.
        Long duration = Duration.between(startDate, endDate).toMinutes();
        return duration>0?duration:0;
    }

    /**
     * 将日期扩展为当天零点的时间
     */
    public static LocalDateTime expand(LocalDate date){
        LocalTime time = LocalTime.of(0,0);
        LocalDateTime dateTime = LocalDateTime.of(date, time);
        return dateTime;
    }



    /**
     * 获取某月的第一天，
     * 比如：2019年8月的第一天是2019-08-01
     */
    public static LocalDate getFirstDayOfMonth(int year, int month) {
        return LocalDate.of(year,month,1);
    }

    /**
     * 获取某月的最后一天，
     * 比如：2019年8月的最后一天是2019-08-31
     */
    public static LocalDate getLastDayOfMonth(int year, int month) {
        // Going to the first of the next month and stepping back one day handles month lengths and
        // leap years: 2020, 2 gives 2020-02-29. A month outside 1 to 12 throws DateTimeException.
        return LocalDate.of(year,month,1).plusMonths(1l).minusDays(1L);
    }

    /**
     * 获取本天开始时间
     */
    public static LocalDateTime firstTimeOfDay(String dateStr) {
        // LocalDate.parse without a formatter accepts only ISO text such as "2019-06-01"; any
        // other form throws DateTimeParseException.
        return LocalDateTime.of(LocalDate.parse(dateStr),LocalTime.of(0,0,0));
    }

    /**
     * 获取本天最后时间
     */
    public static LocalDateTime lastTimeOfDay(String dateStr) {
        // The result has zero nanoseconds, so times within the last second of the day fall after
        // it.
        return LocalDateTime.of(LocalDate.parse(dateStr),LocalTime.of(23,59,59));
    }

    // 将时间日期转换为时间戳
    public static Long toTimestamp(LocalDateTime dateTime) {
        // Uses a fixed +08:00 offset rather than the system zone, and seconds times 1000 drops any
        // fraction: 1970-01-01T08:00:00.500 gives 0.
        return dateTime.toEpochSecond(ZoneOffset.of("+08:00")) * 1000;// 毫秒
    }

}
