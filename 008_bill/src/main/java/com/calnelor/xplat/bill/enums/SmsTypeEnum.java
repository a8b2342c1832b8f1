package com.calnelor.xplat.bill.enums;

/**
 * 消息发送类型
 */
public enum SmsTypeEnum {
    MESSAGE,
    AUTH_MESSAGE,
    EMAIL,
    AUTH_EMAIL_MESSAGE
}
