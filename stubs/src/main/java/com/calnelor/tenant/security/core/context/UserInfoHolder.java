package com.calnelor.tenant.security.core.context;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

/**
 * Stand-in for the maker's sign-in library (tenant security): the signed-in user of the current
 * thread, null when nobody is signed in.
 */
public class UserInfoHolder {
    private static final ThreadLocal<IAuthorizedUser> USER = new ThreadLocal<>();

    public static IAuthorizedUser get() {
        return USER.get();
    }

    public static void put(IAuthorizedUser user) {
        USER.set(user);
    }

    public static void clear() {
        USER.remove();
    }
}
