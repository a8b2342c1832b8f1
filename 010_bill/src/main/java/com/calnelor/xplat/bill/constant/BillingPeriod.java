/*
 * Defines billing period lengths. Each has a code equal to its constant name and a Chinese display
 * label. Every code and name lookup goes through fromCode, and both name helpers build on it.
 */
package com.calnelor.xplat.bill.constant;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public enum BillingPeriod {
    DAILY("DAILY", "天"),
    WEEKLY("WEEKLY", "7天"),
    BIWEEKLY("BIWEEKLY", "14天"),
    THIRTY_DAYS("THIRTY_DAYS", "30天"),
    SIXTY_DAYS("SIXTY_DAYS", "60天"),
    NINETY_DAYS("NINETY_DAYS", "90天"),
    MONTHLY("MONTHLY", "月"),
    BIMESTRIAL("BIMESTRIAL", "两个月"),
    QUARTERLY("QUARTERLY", "季度"),
    TRIANNUAL("TRIANNUAL", "四个月"),
    BIANNUAL("BIANNUAL", "半年"),
    ANNUAL("ANNUAL", "年"),
    BIENNIAL("BIENNIAL", "两年"),
    NO_BILLING_PERIOD("NO_BILLING_PERIOD",  "无计费");

    private String code;
    private String name;

    BillingPeriod(String code, String name){
        this.code = code;
        this.name = name;
    }


    public String getCode() {
        return code;
    }

    /**
     * Codes can change: a setter updates this constant for every user in the JVM, and fromCode
     * then matches the new code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps input order and duplicates. An unknown code makes fromCode return null, so reading its
     * name throws NullPointerException.
     */
    public static  List<String> getNamesByCodes(List<String> tagCodes) {
        List<String> list = new ArrayList<>();
        tagCodes.forEach(tagCode -> {
            BillingPeriod channelTagEnum =  fromCode(tagCode);
            list.add(channelTagEnum.name);
        });
        return list;
    }

    public static BillingPeriod fromCode(String code){
        return Stream.of(BillingPeriod.values()).filter(t-> t.getCode().equals(code)).findFirst().orElse(null);
    }

    /**
     * Unlike getNamesByCodes, an unknown or null code gives an empty string rather than an
     * exception.
     */
    public static String findNameByCode(String code){
        final BillingPeriod billingPeriod = fromCode(code);
         return billingPeriod != null ? billingPeriod.name : "";
    }

}
