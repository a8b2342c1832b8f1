/*
 * Plan payment mode: 0 prepaid per period, 1 postpaid, 2 prepaid per order. Distinct from the
 * com.calnelor.xplat.pay.enums type of the same name.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 定价付费方式
 */
public enum PayTypeEnum {
    IN_ADVANCE_PERIOD(0, "按周期预付"),
    IN_ARREAR(1, "后付费"),
    IN_ADVANCE_ORDER(2, "按订单预付");

    private final Integer code;
    private final String name;

    PayTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
