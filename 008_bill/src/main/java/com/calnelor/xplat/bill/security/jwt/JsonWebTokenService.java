/*
 * Issues and reads HS256-signed tokens. createToken copies a TokenBody's extra claims, adds
 * account and type claims, and sets subject, issue time and expiry. validateToken reverses this
 * into a new TokenBody and lets the parser throw when the signature or expiry check fails. Both
 * methods derive the key from JsonWebTokenSettings.signingKey, so that setting must be injected
 * before either is called.
 */
package com.calnelor.xplat.bill.security.jwt;

import com.calnelor.xplat.bill.util.CompressionUtils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 签发与校验登录token(HS256); 密钥为JsonWebTokenSettings.signingKey压缩编码后的值
 */
public class JsonWebTokenService {

    /**
     * createToken writes these claim names and validateToken reads them, so a rename here makes
     * tokens that were already issued come back with null account and type.
     */
    private static final String USER_ACCOUNT = "userAccount";
    private static final String USER_TYPE = "userType";

    public static String createToken(TokenBody tokenBody) {
        // The timeout is in seconds, so 7200 gives an expiry two hours from now; the 1000L keeps
        // the multiplication in long arithmetic.
        Date expireDate = new Date(System.currentTimeMillis() + tokenBody.getTimeout() * 1000L);
        // The extra-claims map must not be null. Account and type are put after the copy, so they
        // override any same-named extra claims.
        Map<String, Object> claims = new HashMap<>(tokenBody.getAdditionalProperties());
        claims.put(USER_ACCOUNT, tokenBody.getUserAccount());
        claims.put(USER_TYPE, tokenBody.getUserType());
        return Jwts.builder().setClaims(claims).setSubject(tokenBody.getSubject()).setIssuedAt(new Date())
                .setExpiration(expireDate).signWith(SignatureAlgorithm.HS256, signingKey()).compact();
    }

    /**
     * 签名不符或已过期时抛出异常
     */
    public static TokenBody validateToken(String token) {
        Claims claims = Jwts.parser().setSigningKey(signingKey()).parseClaimsJws(token).getBody();
        // Copies every claim, including sub, iat, exp, userAccount and userType, so the returned
        // additionalProperties holds more than the extra claims given at creation. The timeout
        // stays 0.
        Map<String, Object> additionalProperties = new HashMap<>(claims);
        TokenBody tokenBody = new TokenBody();
        tokenBody.setSubject(claims.getSubject());
        tokenBody.setUserAccount((String) claims.get(USER_ACCOUNT));
        tokenBody.setUserType((String) claims.get(USER_TYPE));
        tokenBody.setAdditionalProperties(additionalProperties);
        tokenBody.setExpireDate(claims.getExpiration());
        return tokenBody;
    }

    /**
     * Recomputed on every sign or parse from the current static setting.
     */
    private static String signingKey() {
        return CompressionUtils.encode(JsonWebTokenSettings.signingKey);
    }
}
