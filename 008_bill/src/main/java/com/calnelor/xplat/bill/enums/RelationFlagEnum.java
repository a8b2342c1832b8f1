/*
 * Holds a single dependency relation, OR, stored as Integer code 1 with a display name and
 * read-only getters.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 依赖关系
 */
public enum RelationFlagEnum {
    OR(1, "或");

    private final Integer code;
    private final String name;

    RelationFlagEnum(Integer code, String name) {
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
