/*
 * Lists express carriers, each pairing a short code with a Chinese display name. Two static
 * lookups map a code or a name back to its constant by scanning every constant in declaration
 * order and returning null when nothing matches.
 */
package com.calnelor.xplat.logist.enums;

import java.util.stream.Stream;

/**
 * 快递公司枚举
 */
public enum  ExpressCompanyCpCode {
    /*中国邮政*/
    POST("POST","中国邮政"),
    /*EMS*/
    EMS("EMS","EMS"),
    /*EMS经济快递*/
    EYB("EYB","EMS经济快递"),
    /*申通快递*/
    STO("STO","申通快递"),
    /*圆通快递*/
    YTO("YTO","圆通快递"),
    /*韵达快递*/
    YUNDA("YUNDA","韵达快递"),
    /*宅急送*/
    ZJS("ZJS","宅急送"),
    /*德邦快递*/
    DBKD("DBKD","德邦快递"),
    /*中通快递*/
    ZTO("ZTO","中通快递"),
    /*百世快递*/
    HTKY("HTKY","百世快递"),
    /*天天快递*/
    TTKDEX("TTKDEX","天天快递"),
    /*顺丰速运*/
    SF("SF","顺丰速运"),
    /*佳吉快递*/
    CNEX("CNEX","佳吉快递"),
    /*国内邮政小包*/
    POSTB("POSTB","国内邮政小包"),
    /*全峰快递*/
    QFKD("QFKD","全峰快递"),
    /*优速快递*/
    UC("UC","优速快递"),
    /*国通快递*/
    GTO("GTO","国通快递"),
    /*安能物流*/
    ANE56("ANE56","安能物流"),
    /*速尔快递*/
    SURE("SURE","速尔快递"),
    /*龙邦速递*/
    LB("LB","龙邦速递"),
    /*亚风速递*/
    AIR("AIR","亚风速递"),
    /*天地华宇*/
    HOAU("HOAU","天地华宇"),
    /*全一快递*/
    UAPEX("UAPEX","全一快递"),
    /*贝海国际速递*/
    XLOBO("XLOBO","贝海国际速递"),
    /*黑猫宅急便*/
    YCT("YCT","黑猫宅急便"),
    /*城市100*/
    BJCS("BJCS","城市100"),
    /*信丰物流*/
    XFWL("XFWL","信丰物流"),
    /*凡宇速递*/
    GZFY("GZFY","凡宇速递"),
    /*新邦物流*/
    XB("XB","新邦物流"),
    /*中铁物流*/
    ZTKY("ZTKY","中铁物流"),
    /*百世物流*/
    BESTQJT("BESTQJT","百世物流"),
    /*如风达*/
    RFD("RFD","如风达");
    /**
     * Every code here is spelled the same as its constant. valueOf would find the same constant,
     * but it throws on an unknown or null input, while fromValue returns null.
     */
    private String code;

    private String desc;

    private ExpressCompanyCpCode(String code, String desc) {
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
     * Matching uses String.equals, so it is case-sensitive. fromValue("SF") gives SF, but
     * fromValue("sf") gives null. A null argument also gives null, because equals returns false
     * for null.
     */
    public static ExpressCompanyCpCode fromValue(String code) {
        return Stream.of(ExpressCompanyCpCode.values()).filter(t -> t.getCode().equals(code)).findFirst()
                .orElse(null);
    }

    /**
     * This runs the same linear scan against desc. An exact match such as fromValueDesc("顺丰速运")
     * gives SF, and any other text gives null, so callers must handle null.
     */
    public static ExpressCompanyCpCode fromValueDesc(String desc) {
        return Stream.of(ExpressCompanyCpCode.values()).filter(t -> t.getDesc().equals(desc)).findFirst()
                .orElse(null);
    }
}
