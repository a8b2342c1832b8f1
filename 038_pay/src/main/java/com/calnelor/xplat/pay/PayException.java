/*
 * Checked exception that keeps the gateway's error code and reason separate, while its message
 * joins them; code E01 and reason timeout give "E01:timeout".
 */
package com.calnelor.xplat.pay;

/**
 * 支付异常：携带支付网关的错误码与错误原因
 */
public class PayException extends Exception {

    private final String errorCode;

    private final String errorReason;

    public PayException(String errorCode, String errorReason) {
        super(errorCode + ":" + errorReason);
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
