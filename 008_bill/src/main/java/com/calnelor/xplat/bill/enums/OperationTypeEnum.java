/*
 * Names the kinds of order and service operations with integer codes 1 to 9 and a Chinese label,
 * printed as "label(code)".
 */
package com.calnelor.xplat.bill.enums;

public enum OperationTypeEnum {
    CREATE_ORDER(1, "创建订单"),
    COMPLETE_PAYMENT(2, "完成支付"),
    CLOSE_ORDER(3, "关闭订单"),
    ACTIVATE_SERVICE(4, "激活服务"),
    STOP_SERVICE(5, "停止服务"),
    RESUME_SERVICE(6, "重启服务"),
    UPGRADE_SERVICE(7, "升级服务"),
    UPDATE_ORDER_AMOUNT(8, "修改订单金额"),
    AUTO_ACTIVATE_SERVICE(9, "自动激活服务")

    ;

    private Integer code;
    private String name;

    OperationTypeEnum(Integer code, String name) {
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
     * CLOSE_ORDER prints as "关闭订单(3)", so use name() rather than toString() when the constant name
     * is needed.
     */
    @Override
    public String toString() {
        return this.name + "(" + this.code + ")";
    }
}
