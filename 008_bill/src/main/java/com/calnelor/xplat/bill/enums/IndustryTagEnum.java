/*
 * Industry tags keyed by a string code, with a lookup from codes to display names.
 */
package com.calnelor.xplat.bill.enums;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 行业标签
 */
public enum IndustryTagEnum {
    DC("DC", "地产");

    private final String code;
    private final String name;

    IndustryTagEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 按code取名称, 未知的code跳过
     */
    public static List<String> getNamesByCods(List<String> codes) {
        // Each code is matched by scanning values(). Unknown or null codes yield null and are
        // filtered out, while order and duplicates are kept, so ["DC", "XX"] gives ["地产"]. A null
        // list throws NullPointerException.
        return codes.stream()
                .map(code -> {
                    for (IndustryTagEnum value : values()) {
                        if (value.code.equals(code)) {
                            return value.name;
                        }
                    }
                    return null;
                })
                .filter(name -> name != null)
                .collect(Collectors.toList());
    }
}
