/*
 * Holds the industry tag key and its string codes.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 行业标签
 *
 ***/
public class IndustryTagCode {
    public static final String Key = "industry_info";
    /**
     * This code is declared first but takes code 5, so code order differs from declaration order.
     */
    public static final String DC = "5";
    public static final String MEDICINE = "1"; //	医药
    public static final String RETAIL = "2"; //	零售
    public static final String STEEL = "3"; //	钢铁
    public static final String AUTO = "4"; //	汽车
}
