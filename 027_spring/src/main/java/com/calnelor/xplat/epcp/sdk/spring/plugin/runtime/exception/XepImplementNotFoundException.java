/*
 * Unchecked exception carrying only a message, thrown when no extension implementation is found.
 */
package com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.exception;

/**
 * 未找到扩展点实现
 */
public class XepImplementNotFoundException extends RuntimeException {

    public XepImplementNotFoundException(String message) {
        super(message);
    }
}
