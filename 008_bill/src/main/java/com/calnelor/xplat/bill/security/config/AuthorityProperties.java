package com.calnelor.xplat.bill.security.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 认证配置: bill.authority.*
 */
@Data
@Component
@ConfigurationProperties(prefix = "bill.authority")
public class AuthorityProperties {
    /** 未登录时跳转的登录页 */
    private String loginUrl = "/login";
}
