/*
 * Checked exception with a message only, so callers must catch it or declare it.
 */
package com.calnelor.xplat.logist.exception;

/**
 * 物流服务调用失败
 */
public class LogistServiceException extends Exception {
    public LogistServiceException(String message) {
        super(message);
    }
}
