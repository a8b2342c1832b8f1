/*
 * Lists courier tracking states, each with a string code from "-1" to "10" and a display message,
 * and looks a state up by its code.
 */
package com.calnelor.xplat.bill.enums;

import java.util.stream.Stream;

public enum LogisticsStatusEnum {
    NOT_FOUND("-1", "未查到快递数据信息"),
    NULL("0", "未查到快递数据信息"),
    COLLECTING("1", "待揽收"),
    COLLECTED("2", "已揽收"),
    TRUNK_TRANS("3", "干线运输中"),
    CLEARANCE("4", "清关中"),
    IN_TRANSIT("5", "运输中"),
    DELIVERY("6", "派送中"),
    PARCEL_EXCEPTION("7", "包裹异常"),
    REJECTED("8", "拒签"),
    PENDING_DELIVERY("9", "待提货"),
    RECEIVED("10", "已签收");

    private String code;
    private String message;

    private LogisticsStatusEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant is shared across the whole program, so changing its code also changes what
     * fromValue matches from then on.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Matches the code exactly as a string, so "10" finds RECEIVED while a null or unknown code
     * returns null rather than throwing; NOT_FOUND and NULL share one message but have distinct
     * codes.
     */
    public static LogisticsStatusEnum fromValue(String code) {
        return Stream.of(LogisticsStatusEnum.values())
                .filter(t -> t.getCode().equals(code))
                .findFirst()
                .orElse(null);
    }
}
