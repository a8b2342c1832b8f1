/*
 * Gives each invoice type a short string code, resolves codes back to constants, and sorts types
 * into ordinary and special-purpose groups for callers working with constants or raw codes.
 */
package com.calnelor.xplat.bill.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum InvoiceTypeEnum {

    NORMAL("c"), // 普通发票
    SPECIAL("s"), // 专用发票
    VEHICLE("v"), // 机动车
    UNIVERSAL("t"), // 通用机打
    ELECTRONIC("ce"), // 电子发票
    NORMAL_ROLL("ju"), // 卷式发票
    NORMAL_SPECIAL("cs"),       //普通传统
    SPECIAL_ELECTRONIC("se"),   //专用电子
    ;

    private final String type;

    private InvoiceTypeEnum(String type) {
        this.type = type;
    }

    /**
     * Compares codes with equals, so matching is exact and case-sensitive; a null or unknown code
     * such as "x" throws RuntimeException rather than returning null.
     */
    public static InvoiceTypeEnum fromValue(String value) throws RuntimeException {
        return Stream.of(InvoiceTypeEnum.values())
                .filter(t -> t.value().equals(value))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应类型的票"));
    }

    /**
     * Returns the raw codes ["s", "se"] in a list from Arrays.asList, so adding or removing
     * elements fails.
     */
    public static List<String> special(){
        return Arrays.asList(SPECIAL.value(),SPECIAL_ELECTRONIC.value());
    }

    public static List<String> toList(){
        List<String> InvoiceTypeEnums = Stream.of(InvoiceTypeEnum.values()).map( e -> e.value()).collect(Collectors.toList());
        return InvoiceTypeEnums;
    }

    public String value() {
        return this.type;
    }

    /**
     * 是否为普票
     */
    public boolean isNormal() {
        // VEHICLE, UNIVERSAL and NORMAL_SPECIAL count as neither normal here nor special below.
        return this.equals(NORMAL) || this.equals(ELECTRONIC) || this.equals(NORMAL_ROLL);
    }

    /**
     * 是否为专票
     */
    public boolean isSpecial() {
        return this.equals(SPECIAL) || this.equals(SPECIAL_ELECTRONIC);
    }
}
