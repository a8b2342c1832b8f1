/*
 * Turns a billing-period name and a count into either a closing Date or a Joda Period. The name is
 * the string form of a Kill Bill BillingPeriod constant. getEndDate starts from a Joda LocalDate
 * and returns the last second of the final covered day, while changeToPeriod returns only the
 * length. Both match the name through an if-else chain of exact equals checks, so a name must be
 * the enum's exact toString text to match. An empty name makes getEndDate fall back to the fixed
 * DATE, parsed through SafeDateFormat.
 */
package com.calnelor.xplat.bill.util;

import com.calnelor.xplat.bill.constant.CommonConstant;

import java.text.ParseException;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Period;
import org.killbill.billing.catalog.api.BillingPeriod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class BillingPeriodUtil {
    private static Logger logger = LoggerFactory.getLogger(BillingPeriodUtil.class);

    /**
     * Far-future end date used when no billing period is given; getEndDate and main both parse it
     * with SafeDateFormat.
     */
    public static  String DATE = "2099-12-31";

    /** 
     * 获取结束日期 
     * @param startDate
     * @param billingPeriod 
     * @return 
     */
    public static  Date getEndDate(LocalDate startDate, String billingPeriod, Integer purchaseTime){
        logger.info("[获取结束日期] startDate:{}, billingPeriod:{}, purchaseTime:{}", startDate, billingPeriod, purchaseTime);
        // An empty or null period skips the matching and returns the parsed DATE; if that parse
        // throws, the error is logged and control continues into the chain below, where nothing
        // matches.
        if(StringUtils.isEmpty(billingPeriod)){
            try {
                return SafeDateFormat.get().parse(DATE);
            } catch (ParseException e) {
                logger.error("[时间格式解析有误] dateString:{}", DATE);
            }
        }
        // Each branch moves forward by the unit times purchaseTime, steps back one day and pins
        // the time to 23:59:59 in the default zone, giving the last second still inside the span;
        // purchaseTime is unboxed here, so it must be non-null. Example: a start on the 10th with
        // MONTHLY and purchaseTime 3 moves three months to the 10th, steps back to the 9th, and
        // ends at 23:59:59 that day.
        if (BillingPeriod.DAILY.toString().equals(billingPeriod)) {
            return startDate.plusDays(1*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.WEEKLY.toString().equals(billingPeriod)) {
            return startDate.plusWeeks(1*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.BIWEEKLY.toString().equals(billingPeriod)) {
            return startDate.plusWeeks(2*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.THIRTY_DAYS.toString().equals(billingPeriod)) {
            return startDate.plusDays(30*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.SIXTY_DAYS.toString().equals(billingPeriod)) {
            return startDate.plusDays(60*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.NINETY_DAYS.toString().equals(billingPeriod)) {
            return startDate.plusDays(90*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.MONTHLY.toString().equals(billingPeriod)) {
            // Joda clamps month arithmetic to the target month's length, so a start on the 31st
            // plus one month can land on the 30th or earlier before the one-day step back.
            return startDate.plusMonths(1*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.BIMESTRIAL.toString().equals(billingPeriod)) {
            return startDate.plusMonths(2*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.QUARTERLY.toString().equals(billingPeriod)) {
            return startDate.plusMonths(3*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.TRIANNUAL.toString().equals(billingPeriod)) {
            return startDate.plusMonths(4*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.BIANNUAL.toString().equals(billingPeriod)) {
            return startDate.plusMonths(6*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.ANNUAL.toString().equals(billingPeriod)) {
            return startDate.plusYears(1*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.BIENNIAL.toString().equals(billingPeriod)) {
            return startDate.plusYears(2*purchaseTime).minusDays(1).toDateTime(new LocalTime(23, 59, 59)).toDate();
        } else if (BillingPeriod.NO_BILLING_PERIOD.toString().equals(billingPeriod)) {
            // With no billing period the span is the start day itself, ending at 23:59:59 that
            // day, and purchaseTime is not read.
            return startDate.toDateTime(new LocalTime(23, 59, 59)).toDate();
        }
        // A name that matches no constant yields null rather than an exception.
        return null;
    }
    /**
     * 将计费周期按次数转换为Period，次数为空时按1次计算
     * @param billPeriod
     * @return
     */
    public static Period changeToPeriod(String billPeriod, Integer times) {
    	// ObjectUtils.isEmpty is true only for a null Integer here, so a count of zero is kept and
    	// gives a zero-length period.
    	if(ObjectUtils.isEmpty(times)) {
    		times = CommonConstant.ONE;
    	}
        // Units mirror getEndDate but without the one-day step back. Example: QUARTERLY with times
        // 2 gives Period.months(6), which DateUtil.toDays counts as 186 days.
        if (BillingPeriod.DAILY.toString().equals(billPeriod)) {
            return Period.days(1*times);
        } else if (BillingPeriod.WEEKLY.toString().equals(billPeriod)) {
            return Period.weeks(1*times);
        } else if (BillingPeriod.BIWEEKLY.toString().equals(billPeriod)) {
            return Period.weeks(2*times);
        } else if (BillingPeriod.THIRTY_DAYS.toString().equals(billPeriod)) {
            return Period.days(30*times);
        } else if (BillingPeriod.SIXTY_DAYS.toString().equals(billPeriod)) {
            return Period.days(60*times);
        } else if (BillingPeriod.NINETY_DAYS.toString().equals(billPeriod)) {
            return Period.days(90*times);
        } else if (BillingPeriod.MONTHLY.toString().equals(billPeriod)) {
            return Period.months(1*times);
        } else if (BillingPeriod.BIMESTRIAL.toString().equals(billPeriod)) {
            return Period.months(2*times);
        } else if (BillingPeriod.QUARTERLY.toString().equals(billPeriod)) {
            return Period.months(3*times);
        } else if (BillingPeriod.TRIANNUAL.toString().equals(billPeriod)) {
            return Period.months(4*times);
        } else if (BillingPeriod.BIANNUAL.toString().equals(billPeriod)) {
            return Period.months(6*times);
        } else if (BillingPeriod.ANNUAL.toString().equals(billPeriod)) {
            return Period.years(1*times);
        } else if (BillingPeriod.BIENNIAL.toString().equals(billPeriod)) {
            return Period.years(2*times);
        } else if (BillingPeriod.NO_BILLING_PERIOD.toString().equals(billPeriod)) {
            // NO_BILLING_PERIOD and any unmatched name, including null, both give Period.ZERO.
            return Period.ZERO;
        }
        return Period.ZERO;
    }

    public static void main(String[] args) throws ParseException {
        // Manual check that prints the MONTHLY end date for one period starting today, then the
        // parsed DATE fallback.
        String billingPeriod = "MONTHLY";
        LocalDate startDate = LocalDate.now();
        Date endDate = BillingPeriodUtil.getEndDate(startDate,billingPeriod, 1);
        System.out.println("endDate:"+endDate);
        Date date = SafeDateFormat.get().parse(DATE);
        System.out.println(date);
    }
}
