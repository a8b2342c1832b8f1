/*
 * Because hasError always returns false, a RestTemplate using this handler never reaches
 * handleError and returns 4xx and 5xx responses like successes.
 */
package com.calnelor.xplat.bill.exception;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;

/**
 * 不按HTTP状态抛异常: 调用方自行解析任何状态的响应体
 */
public class CustomResponseErrorHandler extends DefaultResponseErrorHandler {

    @Override
    public boolean hasError(ClientHttpResponse response) {
        return false;
    }
}
