/*
 * Unchecked exception for invalid parameters, holding only a message.
 */
package com.calnelor.xplat.bill.exception;

/**
 * 参数异常
 */
public class ParameterException extends RuntimeException {

    public ParameterException(String message) {
        super(message);
    }
}
