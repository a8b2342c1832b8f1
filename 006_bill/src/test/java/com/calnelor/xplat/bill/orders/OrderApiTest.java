/*
 * Base class for the order tests. Subclasses get the injected TestRestTemplate, DataSource and
 * TokenService, and call sends any method with an optional body and headers, then parses the reply
 * body as JSON.
 */
package com.calnelor.xplat.bill.orders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.security.service.TokenService;
import javax.sql.DataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/** 订单测试共用：调用计费中心接口，返回 JSON 响应体 */
abstract class OrderApiTest {

    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    protected DataSource dataSource;
    @Autowired
    protected TokenService tokenService;

    protected JSONObject call(HttpMethod method, String url, String body, HttpHeaders headers) {
        // TestRestTemplate does not throw on error statuses, so refused requests still come back
        // as parsed bodies whose messages the tests can check.
        return JSON.parseObject(rest.exchange(url, method, new HttpEntity<>(body, headers), String.class).getBody());
    }
}
