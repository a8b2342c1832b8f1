/*
 * Holds the current operator for each thread: put stores it, get returns it or null, and available
 * reports whether one is set.
 */
package com.calnelor.xplat.bill.security.domain;

public class OperatorInfoHolder {
    private static ThreadLocal<IAuthorizedOperator> contextThreadLocal = new ThreadLocal<>();

    public static boolean available() {
        return contextThreadLocal.get() != null;
    }

    public static void put(IAuthorizedOperator userInfo) {
        contextThreadLocal.set(userInfo);
    }

    public static IAuthorizedOperator get() {
        return contextThreadLocal.get();
    }

    /**
     * Removing the value keeps a reused pooled thread from carrying one request's operator into
     * the next.
     */
    public static void clearContext() {
        contextThreadLocal.remove();
    }
}
