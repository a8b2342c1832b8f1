/*
 * Lists courier companies, each with a short code and a Chinese display name, and offers two
 * reverse lookups that scan the constants in declaration order and return the first match or null.
 */
package com.calnelor.xplat.bill.enums;

import java.util.stream.Stream;

public enum ExpressCompanyEnum {
    POST("POST", "中国邮政"),
    EMS("EMS", "EMS"),
    EYB("EYB", "EMS经济快递"),
    STO("STO", "申通快递"),
    YTO("YTO", "圆通快递"),
    YUNDA("YUNDA", "韵达快递"),
    ZJS("ZJS", "宅急送"),
    DBKD("DBKD", "德邦快递"),
    ZTO("ZTO", "中通快递"),
    HTKY("HTKY", "百世快递"),
    TTKDEX("TTKDEX", "天天快递"),
    SF("SF", "顺丰速运"),
    CNEX("CNEX", "佳吉快递"),
    POSTB("POSTB", "国内邮政小包"),
    QFKD("QFKD", "全峰快递"),
    UC("UC", "优速快递"),
    GTO("GTO", "国通快递"),
    ANE56("ANE56", "安能物流"),
    SURE("SURE", "速尔快递"),
    LB("LB", "龙邦速递"),
    AIR("AIR", "亚风速递"),
    HOAU("HOAU", "天地华宇"),
    UAPEX("UAPEX", "全一快递"),
    XLOBO("XLOBO", "贝海国际速递"),
    YCT("YCT", "黑猫宅急便"),
    BJCS("BJCS", "城市100"),
    XFWL("XFWL", "信丰物流"),
    GZFY("GZFY", "凡宇速递"),
    XB("XB", "新邦物流"),
    ZTKY("ZTKY", "中铁物流"),
    BESTQJT("BESTQJT", "百世物流"),
    RFD("RFD", "如风达");

    private String code;
    private String desc;

    ExpressCompanyEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Exact, case-sensitive match on code; a null or unknown code yields null, not an exception.
     * Example: "SF" returns SF, "sf" returns null.
     */
    public static ExpressCompanyEnum fromValue(String code) {
        return Stream.of(ExpressCompanyEnum.values())
                .filter(t -> t.getCode().equals(code))
                .findFirst()
                .orElse(null);
    }

    /**
     * Matches on display name; EMS is the only constant whose name equals its code, so
     * fromValueDesc("EMS") and fromValue("EMS") both return EMS.
     */
    public static ExpressCompanyEnum fromValueDesc(String desc) {
        return Stream.of(ExpressCompanyEnum.values())
                .filter(t -> t.getDesc().equals(desc))
                .findFirst()
                .orElse(null);
    }
}
