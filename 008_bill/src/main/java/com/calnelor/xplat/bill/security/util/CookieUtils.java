/*
 * Writes an httpOnly cookie on path "/" whose Secure flag follows whether the current request
 * arrived over HTTPS.
 */
package com.calnelor.xplat.bill.security.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieUtils {

    /**
     * 写入根路径下的httpOnly cookie, maxAge为秒
     */
    public static void addCookie(String name, String value, int maxAge, HttpServletRequest request, HttpServletResponse response) {
        Cookie cookie = new Cookie(name, value);
        cookie.setPath("/");
        // Under servlet cookie rules, a positive value is a lifetime in seconds, 0 deletes the
        // cookie, and a negative value keeps it only for the browser session.
        cookie.setMaxAge(maxAge);
        cookie.setHttpOnly(true);
        // A request over plain HTTP produces a cookie without the Secure flag.
        cookie.setSecure(request.isSecure());
        response.addCookie(cookie);
    }
}
