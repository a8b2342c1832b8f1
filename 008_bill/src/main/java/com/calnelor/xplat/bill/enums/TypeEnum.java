/*
 * Encodes how deep a product category sits: first-level categories are code 1 and second-level
 * categories code 2, each with a display name.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 产品分类层级
 */
public enum TypeEnum {
    PARENT_TYPE(1, "一级分类"),
    SUB_TYPE(2, "二级分类");

    private final Integer code;
    private final String name;

    TypeEnum(Integer code, String name) {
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
