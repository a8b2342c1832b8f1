/*
 * Keeps the gateway settings in one static instance. The nested configuration returns that same
 * instance as a bean, so Spring binds the huishouqian.* properties onto it. getProdConfig then
 * sees the bound values.
 */
package com.calnelor.xplat.pay.huishouqian;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * 慧收钱接入配置：取自设置 huishouqian.*（网关地址、商户号、商户私钥pfx文件及密码、网关公钥证书文件）
 */
@Data
public class Config {

    private static final Config PROD_CONFIG = new Config();

    /** 网关地址 */
    private String url;

    /** 商户号 */
    private String merchantNo;

    /** 商户私钥pfx文件路径 */
    private String privateKey;

    /** pfx文件密码 */
    private String password;

    /** 网关公钥证书cer文件路径 */
    private String publicKey;

    /**
     * Fields stay null until Spring has created and bound the huishouqianConfig bean.
     */
    public static Config getProdConfig() {
        return PROD_CONFIG;
    }

    /**
     * 启动时把设置绑定到生产配置
     */
    @org.springframework.context.annotation.Configuration
    static class Binding {
        @Bean
        @ConfigurationProperties(prefix = "huishouqian")
        public Config huishouqianConfig() {
            return PROD_CONFIG;
        }
    }
}
