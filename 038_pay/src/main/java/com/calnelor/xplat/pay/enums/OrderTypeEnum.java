/*
 * Order types, each carrying a display description that getDesc returns.
 */
package com.calnelor.xplat.pay.enums;

public enum OrderTypeEnum {
    BUY_PACKAGE("购买套餐");

    private String desc;

    OrderTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

}
