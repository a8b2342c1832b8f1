/*
 * Maps gift-duration units to fixed integer codes (0 day, 1 month, 2 quarter) and converts a
 * stored code back to its constant.
 */
package com.calnelor.xplat.bill.enums;

public enum GiftUnit {
    // 赠送时长单位（day：天、month：月、quarterly：季度）
    DAY(0),
    MONTH(1),
    QUARTERLY(2);

    private int value;

    GiftUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants in order, so fromValue(1) yields MONTH, while any code outside 0–2, such
     * as 3, throws IllegalArgumentException instead of returning null.
     */
    public static GiftUnit fromValue(int value) {
        for (GiftUnit giftUnit : values()) {
            if (value == giftUnit.value) {
                return giftUnit;
            }
        }
        throw new IllegalArgumentException(String.format("value = [%s] for GiftUnit illegal", value));
    }
}
