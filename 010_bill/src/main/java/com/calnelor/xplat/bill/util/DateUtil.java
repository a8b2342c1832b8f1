/*
 * Static date helpers that bridge java.util.Date, Joda-Time and java.time, all working in the JVM
 * default time zone. Parsing comes in two styles. The toDate(String...) overloads return the
 * current time on failure. The parse overloads return null instead, and can first normalize
 * slashes with formatDateStr and allow lenient rollover. The remaining methods do day arithmetic,
 * day-boundary adjustments and formatting, building a new SimpleDateFormat or Calendar on each
 * call so no formatter instance is shared between calls.
 */
package com.calnelor.xplat.bill.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;

public class DateUtil {
	public static final String DATE_FORMAT_19 = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 将LocalDate转换为当天零点的Date
	 * @param localDate
	 * @return
	 */
	public static Date convertLocalDate(LocalDate localDate){
		// Uses the zone's real start of day, which is the first valid instant when a clock change
		// skips midnight.
		return localDate.toDateTimeAtStartOfDay(DateTimeZone.getDefault()).toInstant().toDate();
	}

	public static Date toDate(LocalDate localDate) {
		return localDate == null  ? null : localDate.toDate();
	}

	public static Date toDate(DateTime dateTime) {
		return dateTime == null  ? null : dateTime.toDate();
	}

	/**
	 * Expects the 19-character DATE_FORMAT_19 layout; on failure it prints the stack trace and
	 * returns the current time instead of null.
	 */
	public static Date toDate(String dateTime) {
		SimpleDateFormat dateformat = new SimpleDateFormat(DATE_FORMAT_19);
		try {
			return dateformat.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new Date();
	}

	public static Date toDate(String date, String format) {
		SimpleDateFormat dateformat = new SimpleDateFormat(format);
		try {
			return dateformat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new Date();
	}

	public static Date curDate() {
		return new Date();
	}

	public static Date addDays(Date sDate, int num){
		if(sDate == null)
			return null;
		Calendar c = Calendar.getInstance();
		c.setTime(sDate);
		// Calendar.add carries into the month and year, so adding 5 days to the 28th of a 30-day
		// month lands on the 3rd of the next month.
		c.add(Calendar.DAY_OF_MONTH, num);
		return c.getTime();
	}

	public static Date getDate(Long currentTimeMillis) {
		return new Date(currentTimeMillis);

	}

	/**
	 * SimpleDateFormat.format accepts the Long as epoch milliseconds, so no Date is built first.
	 */
	public  static String getDateStr(Long currentTimeMillis){
		SimpleDateFormat dateformat = new SimpleDateFormat(DATE_FORMAT_19);
		return dateformat.format(currentTimeMillis);
	}
	
	public static LocalDate toLocalDate(Date date) {
        // Reads the Date's fields in the default zone, so the result is the calendar day on this
        // machine's clock.
        LocalDateTime localDateTime = LocalDateTime.fromDateFields(date);
		return localDateTime.toLocalDate();
	}

	public static String getCurrentDateStr(String format){
		return new SimpleDateFormat(format).format(System.currentTimeMillis());
	}


	public static String getDateStr(Date date,String format){
		SimpleDateFormat dateformat = new SimpleDateFormat(format);
		// A null date gives an empty string rather than an exception.
		return null == date? "" :dateformat.format(date);
	}

	/**
	 * 获取当前的系统时间
	 * @return
	 */
	public static Date getLocalDate(){
		ZoneId zoneId = ZoneId.systemDefault();
		return Date.from(java.time.LocalDateTime.now().atZone(zoneId).toInstant());
	}

	/**
	 * date转LocalDate
	 * @param date
	 * @return
	 */
	public static java.time.LocalDate dateToLocalDate(Date date)  {
		java.time.Instant instant = date.toInstant();
		ZoneId zoneId = ZoneId.systemDefault();
		java.time.LocalDate localDate = instant.atZone(zoneId).toLocalDate();
		return localDate;
	}

	/**
	 * 获取指定日期当天的最后时刻，即 23:59:59
	 */
	public static Date getEndOfDay(Date date) {

		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.setTime(date);

		calendarEnd.set(java.util.Calendar.HOUR_OF_DAY, 23);
		calendarEnd.set(java.util.Calendar.MINUTE, 59);
		calendarEnd.set(java.util.Calendar.SECOND, 59);
		// Milliseconds are zeroed, so the result is 23:59:59.000, one second before the next
		// midnight.
		calendarEnd.set(java.util.Calendar.MILLISECOND, 0);
		return calendarEnd.getTime();
	}

	public static Date parse(String dateStr, String pattern) {
		return parse(dateStr, pattern, false);
	}
	public static Date parse(String dateStr, String pattern, boolean isLenient) {
		return parse(dateStr,pattern,isLenient, false);
	}
	/**
	 * With needFormatted, slashes and backslashes become dashes before parsing. Strict mode, the
	 * default, rejects out-of-range fields, while lenient mode rolls them over, so day 30 of month
	 * 2 becomes an early day of month 3.
	 */
	public static Date parse(String dateStr, String pattern, boolean isLenient, boolean needFormatted) {
		if(needFormatted){
			dateStr = formatDateStr(dateStr);
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			format.setLenient(isLenient);
			return format.parse(dateStr);
		} catch (ParseException e) {
			// Failure yields null, and ImportValidatorTool.checkFields relies on that null to
			// report a bad date.
			return null;
		}
	}

	public static String formatDateStr(String str){
		if(StringUtils.isEmpty(str)){
			return  str;
		}
		return str.replace("/", "-").replace("\\","-");
	}

	/**
	 * 比较两个datetime类型的时间
	 * @param smallDate
	 * @param bigDate
	 * @return
	 */
	public static int daysBetweenByDate(final Date smallDate, final Date bigDate )   {
		// Both instants are cut to calendar days in the default zone before subtracting, so the
		// time of day is ignored. For example, 23:59 on one day and 00:01 the next count as 1, and
		// a bigDate earlier than smallDate gives a negative result.
		java.time.LocalDate smallLocalDate = dateToLocalDate(smallDate);

		java.time.LocalDate bigLocalDate = dateToLocalDate(bigDate);

		Long betweenDays = bigLocalDate.toEpochDay() - smallLocalDate.toEpochDay();
		return betweenDays.intValue();
	}

	/**
	 * 周期计算天数
	 * @param period
	 * @return
	 */
	public static int toDays(Period period){
		// Gives an upper-bound day count: months count as 31 and years as 366, and hours and
		// smaller fields are dropped. For example, one year and two months gives 366 + 62 = 428.
		return period.getDays() + period.getWeeks()*7+period.getMonths()*31+ period.getYears()*366;
	}

	public static Date addMinutes(Date date, int minutes){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MINUTE, minutes);
		return calendar.getTime();
	}
}
