/*
 * Thread-bound holder for the request id; getRequestId returns null on a thread where none is set
 * or after clear.
 */
package com.calnelor.xplat.bill.utils;

/**
 * 当前请求的X-REQUEST-ID, 由TraceIdInterceptor设置
 */
public class RequestIdHolder {
    private static final ThreadLocal<String> REQUEST_ID = new ThreadLocal<>();

    public static String getRequestId() {
        return REQUEST_ID.get();
    }

    public static void setRequestId(String requestId) {
        REQUEST_ID.set(requestId);
    }

    public static void clear() {
        REQUEST_ID.remove();
    }
}
