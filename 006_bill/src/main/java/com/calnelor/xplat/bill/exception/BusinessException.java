/*
 * Unchecked exception for business-rule failures, carrying only a message.
 */
package com.calnelor.xplat.bill.exception;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }
}
