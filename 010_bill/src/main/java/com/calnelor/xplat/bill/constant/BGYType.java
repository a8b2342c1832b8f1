/*
 * Enumerates the kinds of strategy relation, each tied to an integer code, and looks a constant up
 * from its code.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 策略的关系的类型
 *
 * 1-重叠，2-不重叠，3-新增
 */
public enum  BGYType {
    OVERLAP(1),
    NOT_OVERLAP(2),
    NEW_ADD(3);

    private int value;
    BGYType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order; a code with no match, such as 0, throws instead of returning null.
     */
    public static BGYType fromValue(int value){
        for (BGYType bgyType : BGYType.values()) {
            if (value == bgyType.getValue()) return bgyType;
        }

        throw new IllegalArgumentException(
                String.format("value = [%s] for BGYType is illegal!", value));
    }
}
