/*
 * Lists payment channels with a Chinese description and maps a stored constant name to that
 * description.
 */
package com.calnelor.xplat.bill.enums;

public enum PaymentMethod {
    OFFLINE("线下支付"),
    ALIPAY("支付宝支付"),
    BAOFU("宝付"),
    BAOFU_WECHAT("宝付-微信支付"),
    BAOFU_ALIPAY("宝付-支付宝支付"),
    BAOFU_WECHAT_MP("宝付-微信公众号支付");

    private String desc;

    PaymentMethod(String desc) {
        this.desc = desc;
    }

    /**
     * 按枚举名称查找，找不到时返回null
     */
    public static PaymentMethod getByName(String name) {
        for (PaymentMethod t : PaymentMethod.values()) {
            // Matching uses the exact, case-sensitive constant name, so "alipay" finds nothing.
            if (t.name().equals(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns null for a null name or one matching no constant; "BAOFU_WECHAT" gives "宝付-微信支付".
     */
    public static String getPaymentMethodDescByName(String paymentMethod) {
        if (paymentMethod == null) {
            return null;
        }
        PaymentMethod temp = PaymentMethod.getByName(paymentMethod);
        if (temp == null) {
            return null;
        }
        return temp.getDesc();
    }

    public String getDesc() {
        return desc;
    }
}
