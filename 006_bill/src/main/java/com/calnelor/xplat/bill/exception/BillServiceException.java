/*
 * Unchecked exception carrying an error code alongside its message; the code is fixed at
 * construction and read via getCode.
 */
package com.calnelor.xplat.bill.exception;

/**
 * 计费服务异常: code为错误码, message为错误信息
 */
public class BillServiceException extends RuntimeException {

    private final String code;

    public BillServiceException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
