/*
 * Maps promotion states to integer codes 0 to 2 and converts a stored code back to its state.
 */
package com.calnelor.xplat.bill.enums;

public enum PromotionStatus {
    // 推广状态（0：未生效、1：生效中、2：已失效）
    NOT_ACTIVE(0),
    ACTIVE(1),
    EXPIRED(2);

    private int value;

    PromotionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * fromValue(2) gives EXPIRED, and any code outside 0–2 throws IllegalArgumentException rather
     * than returning null.
     */
    public static PromotionStatus fromValue(int value) {
        for (PromotionStatus promotionStatus : values()) {
            if (promotionStatus.value == value) {
                return promotionStatus;
            }
        }
        throw new IllegalArgumentException(String.format("value=[%s] is illegal for PromotionStatus", value));
    }
}
