/*
 * Holds the tag key for onboarding source and its string codes 1 to 4.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 入驻标签
 *
 ***/
public class EnterInfoTag {
    public static final String Key = "source_info";

    public static final String TRANSFER = "1";
    public static final String REGISTER = "2";
    public static final String API_SETTLED = "3";
    public static final String ONE_STOP = "4";

}
