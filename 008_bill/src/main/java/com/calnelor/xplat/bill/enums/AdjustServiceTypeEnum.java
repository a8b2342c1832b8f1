/*
 * Service adjustment type: code 1 activates a service and code 2 closes it; getCode and getName
 * expose the code and display name.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 调整服务类型
 */
public enum AdjustServiceTypeEnum {
    ACTIVATE_SERVICE(1, "激活服务"),
    CLOSE_SERVICE(2, "关闭服务");

    private final Integer code;
    private final String name;

    AdjustServiceTypeEnum(Integer code, String name) {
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
