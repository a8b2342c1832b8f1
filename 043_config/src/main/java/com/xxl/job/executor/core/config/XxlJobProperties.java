/*
 * Spring Boot's relaxed binding fills these fields from xxl.job.* keys, for example
 * xxl.job.admin-addresses into adminAddresses; Lombok generates the accessors.
 */
package com.xxl.job.executor.core.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * xxl-job 执行器的设置（xxl.job.*）
 */
@Data
@ConfigurationProperties(prefix = "xxl.job")
public class XxlJobProperties {
    private String adminAddresses;
    private String executorAppname;
    private String executorIp;
    /**
     * If the setting is absent, the port stays 0.
     */
    private int executorPort;
    private String executorLogpath;
}
