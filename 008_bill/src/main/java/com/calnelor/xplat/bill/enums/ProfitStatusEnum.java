/*
 * Lists five profit-sharing states with codes 0 to 4, and fromCode maps a stored code back to its
 * constant.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 分润状态
 */
public enum ProfitStatusEnum {
    WAIT_APPROVE(0, "待审核"),
    WAIT_PROFIT(1, "待分润"),
    PART_PROFIT(2, "部分分润"),
    DONE_PROFIT(3, "已分润"),
    CANCEL_PROFIT(4, "已取消");

    private final Integer code;
    private final String name;

    ProfitStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 未知或为空的code返回null
     */
    public static ProfitStatusEnum fromCode(Integer code) {
        for (ProfitStatusEnum value : values()) {
            // Calls equals on the constant's own non-null code, never on the argument, so a null
            // argument cannot throw; e.g. fromCode(2) stops at PART_PROFIT, the third constant.
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
