/*
 * Marks a request path as needing no login when it starts with a documentation or error prefix or
 * ends with a static-resource suffix; a null path is never treated as static.
 */
package com.calnelor.xplat.bill.security.util;

public class RequestUrlUtils {

    private static final String[] STATIC_SUFFIXES = {".html", ".js", ".css", ".png", ".jpg", ".gif", ".ico", ".svg", ".woff", ".ttf"};
    private static final String[] STATIC_PREFIXES = {"/swagger-resources", "/v2/api-docs", "/webjars/", "/error"};

    /**
     * 静态页面及接口文档无需登录
     */
    public static boolean isStaticPage(String uri) {
        if (uri == null) {
            return false;
        }
        // Matching is case-sensitive and by plain prefix: "/errorPage" matches "/error", but
        // "/app/main.JS" does not match ".js".
        for (String prefix : STATIC_PREFIXES) {
            if (uri.startsWith(prefix)) {
                return true;
            }
        }
        for (String suffix : STATIC_SUFFIXES) {
            if (uri.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
