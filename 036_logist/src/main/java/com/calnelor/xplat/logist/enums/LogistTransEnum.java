/*
 * Enumerates shipment tracking states. Each pairs a numeric code stored as a string with a Chinese
 * label, and NULL with code "0" marks a shipment with no tracking data.
 */
package com.calnelor.xplat.logist.enums;

public enum LogistTransEnum {
    NULL("0","未查到快递数据信息"),
    COLLECTING("1","待揽收"),
    COLLECTED("2","已揽收"),
    TRUNK_TRANS("3","干线运输中"),
    CLEARANCE("4","清关中"),
    IN_TRANSIT("5","运输中"),
    DELIVERY("6","派送中"),
    PARCEL_EXCEPTION("7","包裹异常"),
    REJECTED("8","拒签"),
    PENDING_DELIVERY("9","待提货"),
    RECEIVED("10","已签收");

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
     * Enum constants are single shared instances, so these setters change the value that every
     * reference to that constant sees for the rest of the run.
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
