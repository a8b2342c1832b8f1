/*
 * Unchecked exception for login failures, holding only a message.
 */
package com.calnelor.xplat.bill.exception;

/**
 * 登录异常
 */
public class LoginException extends RuntimeException {

    public LoginException(String message) {
        super(message);
    }
}
