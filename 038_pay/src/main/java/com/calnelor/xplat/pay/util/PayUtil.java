/*
 * Parses gateway finish times and builds transaction numbers. A blank or unparseable
 * yyyyMMddHHmmss string gives null instead of an exception. Refund numbers come from the original
 * number.
 */
package com.calnelor.xplat.pay.util;

import com.calnelor.xplat.pay.enums.OrderSourceEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class PayUtil {
    private static final String TIME_PATTERN = "yyyyMMddHHmmss";

    public static Date parseHsqFinishedDate(String finishedDate) {
        if (StringUtils.isBlank(finishedDate)) {
            return null;
        }
        try {
            // A new formatter on each call means no SimpleDateFormat instance is shared between
            // threads.
            return new SimpleDateFormat(TIME_PATTERN).parse(finishedDate);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String generateTransNo(OrderSourceEnum orderSource) {
        if (orderSource == OrderSourceEnum.BILL_CENTER) {
            return "BC" + IdUtil.generateUniqueId();
        }

        // Any other source, null included, throws.
        throw new IllegalArgumentException("无效的订单来源");
    }

    public static String generateRefundTransNo(String origTransNo) {
        // For example, "BC123" becomes "RF00BC123".
        return "RF00" + origTransNo;
    }

}
