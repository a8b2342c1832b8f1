/*
 * Holds the signed-in user for each thread: put stores it, get returns it or null, and available
 * reports whether one is set.
 */
package com.calnelor.xplat.bill.security.domain;

public class UserInfoHolder {
    private static ThreadLocal<IAuthorizedUser> contextThreadLocal = new ThreadLocal<>();

    public static boolean available() {
        return contextThreadLocal.get() != null;
    }

    public static void put(IAuthorizedUser userInfo) {
        contextThreadLocal.set(userInfo);
    }

    public static IAuthorizedUser get() {
        return contextThreadLocal.get();
    }

    /**
     * After removal, available returns false; a reused pooled thread otherwise keeps the previous
     * request's user.
     */
    public static void clearContext() {
        contextThreadLocal.remove();
    }
}
