/*
 * Guards request URIs that contain /bill/. Such a request passes if it has any of three token
 * headers or a cookie named xforce-saas-token; otherwise a BillServiceException is thrown.
 * Requests with other URIs pass straight through.
 */
package com.calnelor.xplat.bill.config;

import com.calnelor.xplat.bill.exception.BillServiceException;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.filter.OncePerRequestFilter;

public class TokenFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {
        // contains matches anywhere in the URI, such as /x/bill/y. Only the presence of a header
        // is tested, never its value.
        if (!request.getRequestURI().contains("/bill/")
                || request.getHeader("xforce-saas-token") != null
                || request.getHeader("x-app-token") != null
                || request.getHeader("x-userinfo") != null
        ) {
            doFilter(request, response, filterChain);
            return;
        }

        boolean hasUserCookies = false;
        if (request.getCookies() != null) {
            // Only the cookie's name is compared, not its value. The loop does not stop at the
            // first match, which leaves the result unchanged.
            for (Cookie cookie: request.getCookies()) {
                if ("xforce-saas-token".equals(cookie.getName())) {
                    hasUserCookies = true;
                }
            }
        }
        if (!hasUserCookies) {
            logger.info("the token is null, invalid request");
            // The chain is not invoked on this path, so the request never reaches a controller.
            throw new BillServiceException("invalid request", "token不合法，非法请求");
        }

        doFilter(request, response, filterChain);
    }
}
