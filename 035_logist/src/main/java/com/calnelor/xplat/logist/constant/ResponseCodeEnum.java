/*
 * Fixed table of response outcomes, each constant pairing a code string with a Chinese message;
 * the constructor sets both values once, and they are read through getCode and getMessage.
 */
package com.calnelor.xplat.logist.constant;

/**
 * 响应码
 **/
public enum  ResponseCodeEnum {

    /**
     * 响应码
     */
    SUCCESS("LGSTZZ0200","请求成功"),
    PARAM_ERROR("LGSTZZ0400","请求参数错误"),
    INVALID_USER("LGSTZZ0401","非法用户"),
    NOT_FOUND("LGSTZZ0404","未找到"),
    SERVER_ERROR("LGSTZZ0500","服务器出现异常"),
    INVOCATION_TIMEOUT("LGSTZZ1001","第三方调用超时"),
    INVOCATION_ERROR("LGSTZZ1002","第三方调用异常"),
    FAIL("LGSTZZ1003","请求第三方返回错误"),
    ORDER_CODE_DUPLICATE("LGSTZZ1004","订单编号重复"),
    ORDER_SAVE_FAIL("LGSTZZ1005","订单保存失败"),
    ORDER_CONVERT_FAIL("LGSTZZ1006","订单数据转换KDN格式失败"),
    MONTH_CODE_DUPLICATE("LGSTZZ1007","月结卡号重复"),
    /**
     * This constant uses the CPTNCB prefix, while every other code in this enum starts with
     * LGSTZZ.
     */
    CALL_BACK_SUCCESS("CPTNCB0001","回调接收成功");

    private String code;

    private String message;

    ResponseCodeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
