/*
 * Pairs API result codes, all prefixed "BILLZZ", with a Chinese message; nothing here looks a
 * constant up by its code.
 */
package com.calnelor.xplat.bill.enums;

public enum ResponseCodeEnum {

    SUCCESS("BILLZZ0000","请求成功"),
    PARAM_ERROR("BILLZZ4000","请求参数错误"),
    INVALID_USER("BILLZZ4001","非法用户"),
    FORBIDDEN_REQUEST("BILLZZ4003","超过限流的最大值，访问被拒绝"),
    SERVER_ERROR("BILLZZ5000","服务器出现异常"),
    /**
     * The 1xxx codes report third-party call failures, a timeout (1001) kept apart from other
     * errors (1002).
     */
    INVOCATION_TIMEOUT("BILLZZ1001","第三方调用超时"),
    INVOCATION_ERROR("BILLZZ1002","第三方调用异常"),
    ;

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
