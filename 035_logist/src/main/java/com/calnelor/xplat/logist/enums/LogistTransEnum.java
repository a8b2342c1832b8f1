/*
 * Lists parcel tracking states, each constant holding a numeric code string from "-1" to "10" and
 * a Chinese label.
 */
package com.calnelor.xplat.logist.enums;

/**
 * 快递状态枚举
 **/
public enum  LogistTransEnum {
    /**
     * -1-未查到快递数据信息 0或空--未查到快递数据信息 1--待揽收 2--已揽收 3--干线运输中 4--清关中 5--运输中 6--派送中 7--包裹异常 8--拒签 9--待提货 10--已签收
     */

    NOT_FOUND("-1","未查到快递数据信息"), NULL("0","未查到快递数据信息"), COLLECTING("1","待揽收"), COLLECTED("2","已揽收"), TRUNK_TRANS("3","干线运输中"), CLEARANCE("4","清关中"),
    IN_TRANSIT("5","运输中"), DELIVERY("6","派送中"), PARCEL_EXCEPTION("7","包裹异常"), REJECTED("8","拒签"), PENDING_DELIVERY("9","待提货"), RECEIVED("10","已签收");

    private String code;
    private String message;

    LogistTransEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so calling this setter (or setMessage) changes
     * the value for every user of that constant in the running program.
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
}
