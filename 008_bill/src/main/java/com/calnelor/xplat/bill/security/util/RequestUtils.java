/*
 * Because the Accept check uses contains, a header such as "text/html, application/json" also
 * counts; a missing header never counts.
 */
package com.calnelor.xplat.bill.security.util;

import javax.servlet.http.HttpServletRequest;

public class RequestUtils {

    /**
     * ajax请求: 带X-Requested-With: XMLHttpRequest, 或只接受json
     */
    public static boolean isAjaxRequest(HttpServletRequest request) {
        String accept = request.getHeader("Accept");
        return "XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"))
                || (accept != null && accept.contains("application/json"));
    }
}
