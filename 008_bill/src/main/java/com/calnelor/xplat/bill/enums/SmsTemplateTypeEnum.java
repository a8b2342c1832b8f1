/*
 * Enumerates notification template kinds, text messages and the email verification code alike,
 * each with an integer code 0 to 9 and a Chinese description.
 */
package com.calnelor.xplat.bill.enums;

public enum SmsTemplateTypeEnum {

    NEW_INVOICE(0,"新账单生成"),
    ORDER_COMPLATE(1,"订单完成"),
    SERVICE_ACTIVE(2,"服务激活"),
    SERVICE_STOP(3,"服务停止"),
    SERVICE_RESTART(4,"服务重启"),
    MODIFY_ORDER(5,"订单变更"),
    SERVICE_FINISH(6,"服务到期提醒"),
    NEED_PAY(7,"支付提醒"),
    AUTH_MESSAGE(8,"短信验证码"),
    AUTH_EMAIL_MESSAGE(9,"邮件验证码");


    private int code;
    private String desc;
    private SmsTemplateTypeEnum(int code,String desc){
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are shared program-wide, so this setter changes the code every caller sees
     * for that template type; setDesc behaves the same way.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
