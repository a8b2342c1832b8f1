/*
 * Sends a request to a bill center route as a logged-in user and returns the body parsed as a
 * fastjson object. It builds a user with id 1, creates a normal token for that user through
 * TokenService, and sets the token under the header named by UserType.USER.tokenKey() along with a
 * JSON content type. The five-argument overload calls the six-argument one with admin false.
 */
package com.calnelor.xplat.bill.usage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserRole;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;

import java.util.Collections;
import java.util.HashSet;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/** 以登录用户（bill token 请求头）调用计费中心的路由，返回解析后的 JSON 响应 */
public final class BillCalls {

    private BillCalls() {
    }

    public static JSONObject call(TestRestTemplate rest, TokenService tokenService, HttpMethod method, String url, String body) {
        return call(rest, tokenService, method, url, body, false);
    }

    /** admin 时用户带超级管理员角色（记录号 1），运营端的查询要它 */
    public static JSONObject call(TestRestTemplate rest, TokenService tokenService, HttpMethod method, String url, String body, boolean admin) {
        AuthorizedUser user = new AuthorizedUser();
        user.setId(1L);
        user.setUserName("usageTest");
        UserRole role = new UserRole();
        role.setRecordId(1L);
        // Without admin the role set is empty, not null; with admin it holds the one role with
        // record id 1.
        user.setRoles(admin ? new HashSet<>(Collections.singleton(role)) : new HashSet<>());
        HttpHeaders headers = new HttpHeaders();
        headers.set(UserType.USER.tokenKey(), tokenService.createNormalToken(user));
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The body is parsed whatever the HTTP status, so error responses are returned as JSON as
        // well and callers check respCode or code themselves.
        return JSON.parseObject(rest.exchange(url, method, new HttpEntity<>(body, headers), String.class).getBody());
    }
}
