/*
 * Company status with a single value, ACTIVE, whose numeric code 1 and display name are read
 * through getCode and getName.
 */
package com.calnelor.xplat.bill.constant;

/**
 * 公司状态
 */
public enum CompanyStatusEnum {
    ACTIVE(1, "正常");

    private final Integer code;
    private final String name;

    CompanyStatusEnum(Integer code, String name) {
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
