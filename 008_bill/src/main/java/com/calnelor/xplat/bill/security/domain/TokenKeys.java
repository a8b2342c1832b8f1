/*
 * Header or attribute key names for user, staff and app credentials. UserType pairs each kind with
 * its token, username and info keys.
 */
package com.calnelor.xplat.bill.security.domain;

/**
 * Token key .
 *
 *
 */
public interface TokenKeys {
    String USER_TOKEN_KEY = "xforce-bill-token";
    String USER_NAME_KEY = "xforce-bill-username";
    String USER_INFO_NAME = "x-userinfo";

    String STAFF_TOKEN_KEY = "x-operator-token";
    String STAFF_NAME_KEY = "x-operator-username";
    String STAFF_INFO_NAME = "x-operator-info";

    /**
     * App access has only a token key; UserType.APPID passes null for the other two.
     */
    String APP_TOKEN_KEY = "x-app-token";
}
