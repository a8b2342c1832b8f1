/*
 * Unlike most enums here, it uses lowercase string codes: its one constant carries the key
 * logistics_information and a display name for the logistics sync event.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 开票系统同步事件
 */
public enum SyncEventEnum {
    LOGISTICS_INFORMATION("logistics_information", "物流信息");

    private final String code;
    private final String name;

    SyncEventEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
