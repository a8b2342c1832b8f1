/*
 * Web request interceptor that resets the shared ContextService at the start and the end of each
 * request. Before handling, it clears the context, then URL-decodes the x-xep-context header as
 * UTF-8 and stores it under XEP_CONTEXT_REQUEST_HEADER. afterCompletion clears it again, so values
 * do not carry over into later work on the same context.
 */
package com.calnelor.xplat.epcp.sdk.context.interceptor;

import com.calnelor.xplat.epcp.sdk.context.ContextKeys;
import com.calnelor.xplat.epcp.sdk.context.ContextService;

import java.net.URLDecoder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ui.ModelMap;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.context.request.WebRequestInterceptor;

public class ContextServiceInterceptor implements WebRequestInterceptor {

    private static final Logger log = LoggerFactory.getLogger(ContextServiceInterceptor.class);

    private final ContextService contextService;
    public ContextServiceInterceptor(ContextService contextService) {
        this.contextService = contextService;
    }

    @Override
    public void preHandle(WebRequest request) throws Exception {
        contextService.clear();
        String xepContext = request.getHeader("x-xep-context");

        // A missing or empty header, or the literal text null in any case, leaves the context
        // empty instead of storing a value.
        if (!StringUtils.isEmpty(xepContext) && !"null".equalsIgnoreCase(xepContext)) {

            try {
                log.debug("解析头信息x-xep-context,{}", xepContext);

                String decode = URLDecoder.decode(xepContext, "UTF-8");
                contextService.set(ContextKeys.StringKeys.XEP_CONTEXT_REQUEST_HEADER, decode);

            } catch (Exception e) {
                log.error("解析头信息x-xep-context 异常：{}, {}", xepContext, e.getMessage());
                // Rethrowing stops the request when the header cannot be decoded.
                throw e;
            }
        }
    }

    @Override
    public void postHandle(WebRequest request, ModelMap model) throws Exception {

    }

    @Override
    public void afterCompletion(WebRequest request, Exception ex) throws Exception {
        contextService.clear();
    }
}
