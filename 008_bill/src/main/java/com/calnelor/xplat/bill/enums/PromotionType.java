/*
 * Maps the four promotion kinds to integer codes 0 to 3 and converts a stored code back to its
 * kind.
 */
package com.calnelor.xplat.bill.enums;

public enum PromotionType {
    // 推广类型（0：满减、1：满赠时间、2：满赠产品、3：折扣）
    FULL_REDUCTION(0),
    FULL_GIFT_TIME(1),
    FULL_GIFT_PRODUCT(2),
    DISCOUNT(3);

    private int value;

    PromotionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * fromValue(3) yields DISCOUNT; codes such as -1 or 4 throw IllegalArgumentException, so
     * callers must handle bad stored values themselves.
     */
    public static PromotionType fromValue(int value) {
        for (PromotionType promotionType : values()) {
            if (value == promotionType.value) {
                return promotionType;
            }
        }
        throw new IllegalArgumentException(String.format("value = [%s] for PromotionType illegal", value));
    }
}
