/*
 * Order sources, each with a fixed description returned by getDesc.
 */
package com.calnelor.xplat.pay.enums;

public enum OrderSourceEnum {
    BILL_CENTER("计费中心"),
    ANT("协同系统");

    private String desc;

    OrderSourceEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

}
