/*
 * Unchecked exception that pairs a string code with the message, so callers need no throws clause
 * and can branch on getCode().
 */
package com.calnelor.xplat.bill.killbill.exception;

/**
 * Kill Bill 调用失败：code 与 message 取自 KillbillExceptionEnum
 */
public class KillbillServiceException extends RuntimeException {

    private final String code;

    public KillbillServiceException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
