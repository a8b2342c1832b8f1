/*
 * Holds the tag key for channel info and the string codes 1 to 5 that identify each channel under
 * it.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 渠道标签
 *
 ***/
public class ChannelInfoTag {
    public final static String Key = "channel_info";

    public final static String XI_YING_JIA = "1";
    public final static String X_FORCE_PLUS = "2";
    public final static String JI_ZHI_BAO = "3";
    public final static String LEARNING_LEADER = "4";
    public final static String CENTER_USER = "5";

}
