/*
 * Payment types, each pairing an alias with a description. getName returns the description, while
 * getByName looks up a type by the constant's own name.
 */
package com.calnelor.xplat.pay.enums;

public enum PayTypeEnum {
    HSQ_ALI_NATIVE("ALI_NATIVE", "慧收钱支付宝原生扫码支付"),
    HSQ_WECHAT_NATIVE("WECHAT_NATIVE", "慧收钱微信原生扫码支付"),
    HSQ_WECHAT_JSAPI("WECHAT_JSAPI", "慧收钱公众号支付"),
    HSQ_DYNAMIC_ALL("DYNAMIC_ALL", "慧收钱聚合码微信支付宝扫码支付"),
    HSQ_POLYMERIZE_CODE("POLYMERIZE_CODE", "慧收钱聚合码微信支付宝扫码支付"),
    HSQ_DYNAMIC_ALPAY("DYNAMIC_ALPAY", "慧收钱聚合码支付宝扫码支付"),
    HSQ_DYNAMIC_WECHAT("DYNAMIC_WECHAT", "慧收钱聚合码微信扫码支付"),
    HSQ_DYNAMIC_UNION("DYNAMIC_UNION", "慧收钱聚合码银联扫码支付");

    private String alias;
    private String name;

    PayTypeEnum(String alias, String desc) {
        this.alias = alias;
        this.name = desc;
    }

    /**
     * Matches the enum constant name, not the alias or the description. HSQ_ALI_NATIVE is found,
     * but ALI_NATIVE or null finds nothing and throws IllegalArgumentException.
     */
    public static PayTypeEnum getByName(String name) {
        for (PayTypeEnum t : PayTypeEnum.values()) {
            if (t.name().equals(name)) {
                return t;
            }
        }
        throw new IllegalArgumentException("无效的支付方式" + name);
    }

    public String getAlias() {
        return this.alias;
    }

    public String getName() {
        return this.name;
    }
}
