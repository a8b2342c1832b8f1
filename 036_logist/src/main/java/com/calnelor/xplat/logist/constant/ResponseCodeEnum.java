/*
 * Defines the response codes the logistics service reports. Each constant pairs a fixed code
 * string with a Chinese message, and both are read through the getters.
 */
package com.calnelor.xplat.logist.constant;

/**
 * 返回值中 code 值口径
 *
 */
public enum ResponseCodeEnum {

    /**
     * The digits of the first five codes match the HTTP status numbers 200, 400, 401, 404 and 500.
     * Codes 1001 to 1006 cover third-party call failures and order save or convert failures.
     */
    SUCCESS("LGSTZZ0200", "请求成功"),
    PARAM_ERROR("LGSTZZ0400", "请求参数错误"),
    INVALID_USER("LGSTZZ0401", "非法用户"),
    NOT_FOUND("LGSTZZ0404", "未找到"),
    SERVER_ERROR("LGSTZZ0500", "服务器出现异常"),
    INVOCATION_TIMEOUT("LGSTZZ1001", "第三方调用超时"),
    INVOCATION_ERROR("LGSTZZ1002", "第三方调用异常"),
    FAIL("LGSTZZ1003", "请求第三方返回错误"),
    ORDER_CODE_DUPLICATE("LGSTZZ1004", "订单编号重复"),
    ORDER_SAVE_FAIL("LGSTZZ1005", "订单保存失败"),
    ORDER_CONVERT_FAIL("LGSTZZ1006", "订单数据转换KDN格式失败"),
    /**
     * This is the only code that does not start with LGSTZZ, so a check on that prefix would not
     * match it.
     */
    CALL_BACK_SUCCESS("CPTNCB0001", "回调接收成功");

    private String code;

    private String message;

    private ResponseCodeEnum(String code, String message) {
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
