/*
 * Lists four message-sending types, coded MESSAGE 0 through AUTH_EMAIL_MESSAGE 3.
 */
package com.calnelor.xplat.bill.enums;

/**
 * 消息发送类型
 */
public enum SmsTypeEnum {
    MESSAGE,
    AUTH_MESSAGE,
    EMAIL,
    AUTH_EMAIL_MESSAGE;

    /**
     * 与SmsTemplateTypeEnum相同，编码即声明顺序
     */
    public int getCode() {
        // Inserting or reordering constants shifts the codes of all later ones.
        return ordinal();
    }
}
