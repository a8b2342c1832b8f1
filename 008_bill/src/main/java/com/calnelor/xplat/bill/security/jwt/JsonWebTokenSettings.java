/*
 * Spring bean whose setter copies the bill.jwt.signing-key property into a static field for the
 * static token code to read; the field is null until this bean is created.
 */
package com.calnelor.xplat.bill.security.jwt;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * token签名密钥, 取配置 bill.jwt.signing-key
 */
@Component
public class JsonWebTokenSettings {

    public static String signingKey;

    @Value("${bill.jwt.signing-key}")
    public void setSigningKey(String key) {
        signingKey = key;
    }
}
