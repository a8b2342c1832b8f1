/*
 * Builds a signed-in HTTP client for the catalogue integration tests. The constructor creates a
 * token for a new user and keeps it, with a JSON content type, in headers that every request
 * reuses. It can also grant that user resource codes by writing role, role-user and role-resource
 * rows through JDBC. raw sends a request with the body serialized by fastjson, and call parses the
 * reply. ok and fails check the reply's respCode against "0000" and return either value or
 * respMsg, throwing AssertionError when the outcome is the opposite.
 */
package com.calnelor.xplat.bill.catalogue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;
import java.util.HashSet;
import java.util.UUID;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/** 目录测试的调用方式：以计费用户登录（token 请求头），可授予资源码，按 Resp 信封解析应答 */
class CatalogueClient {

    private final TestRestTemplate rest;
    private final HttpHeaders headers = new HttpHeaders();

    /** 新的登录用户（唯一账号 id），拥有给定的资源码 */
    CatalogueClient(TestRestTemplate rest, TokenService tokenService, JdbcTemplate jdbc, String... resourceCodes) {
        this.rest = rest;
        // Masking with 0xFFFFF keeps the low 20 bits of nanoTime, so the id lies between 700000
        // and 1748575 (700000 + 1048575).
        long accountId = 700000 + (System.nanoTime() & 0xFFFFF);
        AuthorizedUser user = new AuthorizedUser();
        user.setId(accountId);
        user.setAccountId(accountId);
        user.setUserName("catTest");
        user.setRoles(new HashSet<>());
        // The token goes under UserType.USER's header key, and token() reads it back from there.
        headers.set(UserType.USER.tokenKey(), tokenService.createNormalToken(user));
        headers.setContentType(MediaType.APPLICATION_JSON);
        // With no codes, no rows are written and the user has only the token.
        if (resourceCodes.length > 0) {
            // The role code embeds the account id, so the lookup by role_code finds exactly this
            // role; Spring's queryForObject throws if it finds zero or several rows.
            String role = "catRole" + accountId;
            jdbc.update("INSERT INTO role (role_code, role_name) VALUES (?, ?)", role, role);
            Long roleId = jdbc.queryForObject("SELECT record_id FROM role WHERE role_code = ?", Long.class, role);
            jdbc.update("INSERT INTO role_user_rel (role_id, user_id) VALUES (?, ?)", roleId, accountId);
            for (String code : resourceCodes) {
                jdbc.update("INSERT INTO resource (resource_code, resource_name, status) VALUES (?, ?, 1)", code, code);
                // Codes such as "/params" are inserted again on every construction, so several
                // resource rows can share a code; MAX(record_id) picks the row just inserted.
                Long resourceId = jdbc.queryForObject("SELECT MAX(record_id) FROM resource WHERE resource_code = ?", Long.class, code);
                jdbc.update("INSERT INTO role_resource_rel (role_id, resource_id) VALUES (?, ?)", roleId, resourceId);
            }
        }
    }

    /**
     * Prefix plus the first 8 hex digits of a random UUID in upper case, e.g. "CATX" + "3F9A0C1B".
     */
    static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase();
    }

    String token() {
        return headers.getFirst(UserType.USER.tokenKey());
    }

    String raw(HttpMethod method, String url, Object body) {
        // A null body becomes an entity without a body, so GET and DELETE calls carry only the
        // headers.
        return rest.exchange(url, method, new HttpEntity<>(body == null ? null : JSON.toJSONString(body), headers), String.class).getBody();
    }

    JSONObject call(HttpMethod method, String url, Object body) {
        return JSON.parseObject(raw(method, url, body));
    }

    /** 成功应答的 value */
    <T> T ok(HttpMethod method, String url, Object body, Class<T> type) {
        JSONObject resp = call(method, url, body);
        // The constant-first comparison treats a missing respCode as a failure.
        if (!"0000".equals(resp.getString("respCode"))) {
            throw new AssertionError(url + " -> " + resp);
        }
        // fastjson converts the value field into the requested type.
        return resp.getObject("value", type);
    }

    /** 失败应答的提示 */
    String fails(HttpMethod method, String url, Object body) {
        JSONObject resp = call(method, url, body);
        if ("0000".equals(resp.getString("respCode"))) {
            throw new AssertionError(url + " should fail -> " + resp);
        }
        return resp.getString("respMsg");
    }
}
