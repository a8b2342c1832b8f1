/*
 * Reads and writes cookies on a reactive Spring request and response. Reading takes the first
 * cookie with the given name and falls back to a request header of the same name when that cookie
 * is absent or blank. Writing and deleting both use path "/" and, through setPrivateDomain, a
 * domain set to the request host's registrable domain when the host has one.
 */
package com.calnelor.xplat.bill.utils;

import com.google.common.net.InternetDomainName;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpCookie;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseCookie;
import org.springframework.http.server.reactive.ServerHttpRequest;
import org.springframework.util.MultiValueMap;
import org.springframework.web.server.ServerWebExchange;

public class CookieUtils {


    /**
     * 不同域名cookie的获取
     */
    public static String getCookieValue(ServerHttpRequest request ,String cookieName) {
        String token  =null;
        // 尝试从cookie中获取
        MultiValueMap<String, HttpCookie> cookies = request.getCookies();
        // get yields null when no cookie of that name was sent; if several were sent, only the
        // first value counts.
        List<HttpCookie> cookie = cookies.get(cookieName);
        if (cookie != null && !cookie.isEmpty()) {
            token = cookie.get(0).getValue();
        }
        // A blank cookie value counts as missing, so a header can still supply the value; the
        // result is null when neither is present.
        if(StringUtils.isBlank(token)){
            HttpHeaders headers = request.getHeaders();
            token = headers.getFirst(cookieName);
        }

        return token;
    }

    /**
     * 保存cookie
     */
    public static void addCookie(String key, String value, ServerWebExchange exchange) {
        ResponseCookie.ResponseCookieBuilder builder = ResponseCookie.from(key, value)
                .path("/");
        setPrivateDomain(exchange, builder);
        ResponseCookie cookie = builder
                .build();
        exchange.getResponse().addCookie(cookie);
    }

    /**
     * 删除对应cookie
     */
    public static void deleteCookie(String key,  ServerWebExchange exchange) {
        // Deletion sends the cookie with no value and a max age of 0, with the same path and
        // domain rules as addCookie, so it replaces the cookie that addCookie set.
        ResponseCookie.ResponseCookieBuilder builder = ResponseCookie.from(key, null)
                .maxAge(0)
                .path("/");
        setPrivateDomain(exchange, builder);
        ResponseCookie cookie = builder
                .build();
        exchange.getResponse().addCookie(cookie);
    }

    private static void setPrivateDomain(ServerWebExchange exchange, ResponseCookie.ResponseCookieBuilder builder) {
        String domain = exchange.getRequest().getURI().getHost();
        // Localhost, IP addresses and other hosts that are not under a public suffix are skipped
        // because Guava's topPrivateDomain throws for them. For example, a.b.example.com becomes example.com, which shares the cookie
        // across subdomains.
        if (!"localhost".equals(domain) && InternetDomainName.isValid(domain)
                && InternetDomainName.from(domain).isUnderPublicSuffix()) {
            domain = InternetDomainName.from(domain).topPrivateDomain().toString();
            // When the check fails, no domain is set and the cookie stays bound to the exact host.
            builder.domain(domain);
        }
    }
}
