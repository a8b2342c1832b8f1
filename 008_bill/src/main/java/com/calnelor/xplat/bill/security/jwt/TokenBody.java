/*
 * Lombok holder for token contents. It is filled by callers to build a token, with the timeout in
 * seconds, and returned by validateToken with expireDate set and the timeout left at 0.
 */
package com.calnelor.xplat.bill.security.jwt;

import java.util.Date;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * token内容: subject为账号id, timeout为有效秒数, additionalProperties为附加声明
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TokenBody {
    private String subject;
    private String userAccount;
    private String userType;
    private long timeout;
    private Map<String, Object> additionalProperties;
    private Date expireDate;

    /**
     * Constructor used when creating a token; expireDate stays null because it is only read back
     * from a parsed token.
     */
    public TokenBody(String subject, String userAccount, String userType, long timeout, Map<String, Object> additionalProperties) {
        this(subject, userAccount, userType, timeout, additionalProperties, null);
    }
}
