/*
 * Counts whole calendar days between service dates and today in the JVM default time zone, and
 * clamps negative results to zero.
 */
package com.calnelor.xplat.bill.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class CommonUtils {

    /**
     * 已提供服务天数: 从开始日到今天, 未开始或开始日为空时为0
     */
    public static Integer calcServedDays(Date startTime) {
        if (startTime == null) {
            return 0;
        }
        // A start date 10 days ago gives 10; a start date tomorrow gives -1, which is clamped to
        // 0.
        return (int) Math.max(0, ChronoUnit.DAYS.between(toLocalDate(startTime), LocalDate.now()));
    }

    /**
     * 剩余天数: 从今天(未开始则从开始日)到结束日, 已结束或结束日为空时为0
     */
    public static Integer calcRemainDays(Date startTime, Date endTime) {
        if (endTime == null) {
            return 0;
        }
        LocalDate from = LocalDate.now();
        // For a future start, counting begins there, so a start in 5 days and an end in 35 days
        // give 30 rather than 35.
        if (startTime != null && toLocalDate(startTime).isAfter(from)) {
            from = toLocalDate(startTime);
        }
        return (int) Math.max(0, ChronoUnit.DAYS.between(from, toLocalDate(endTime)));
    }

    private static LocalDate toLocalDate(Date date) {
        // The time of day is dropped, so only the local calendar date counts.
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
