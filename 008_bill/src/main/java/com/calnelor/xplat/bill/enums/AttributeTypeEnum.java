/*
 * Product attribute kind: code 1 marks an attribute key (item) and code 2 an attribute value.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 产品属性类型
 */
public enum AttributeTypeEnum {
    ATTRIBUTE_KEY(1, "属性项"),
    ATTRIBUTE_VALUE(2, "属性值");

    private final Integer code;
    private final String name;

    AttributeTypeEnum(Integer code, String name) {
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
