/*
 * Tags each request with a trace id that logging and other code on the same thread can read until
 * the request completes.
 */
package com.calnelor.xplat.bill.config;

import com.calnelor.xplat.bill.utils.RequestIdHolder;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 每个请求的追踪id: 取请求头X-REQUEST-ID, 没有则生成; 放入日志MDC(traceId)和RequestIdHolder, 并在响应头返回
 */
public class TraceIdInterceptor implements HandlerInterceptor {

    public static final String REQUEST_ID_HEADER = "X-REQUEST-ID";

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        String requestId = request.getHeader(REQUEST_ID_HEADER);
        // isBlank treats an empty or whitespace-only header as missing, so such a request gets a
        // new random UUID.
        if (StringUtils.isBlank(requestId)) {
            requestId = UUID.randomUUID().toString();
        }
        RequestIdHolder.setRequestId(requestId);
        MDC.put("traceId", requestId);
        response.setHeader(REQUEST_ID_HEADER, requestId);
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Both stores are thread-bound and servlet threads are reused, so without this cleanup the
        // next request on the thread would inherit the old id.
        RequestIdHolder.clear();
        MDC.remove("traceId");
    }
}
