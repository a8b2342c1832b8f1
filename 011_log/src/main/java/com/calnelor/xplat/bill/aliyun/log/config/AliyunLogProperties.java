/*
 * Holds the aliyun.log.* settings that Spring Boot binds: where the log service is, the
 * credentials for it, and which project and log store to write to and query.
 */
package com.calnelor.xplat.bill.aliyun.log.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 阿里云日志服务设置 aliyun.log.*
 */
@Data
@ConfigurationProperties(prefix = "aliyun.log")
public class AliyunLogProperties {

    /** 日志服务地址 */
    private String endpoint;

    private String accessKeyId;

    private String accessKeySecret;

    /** 日志项目 */
    private String project;

    /** 日志库 */
    private String logStore;

    /** 日志库的SQL(JDBC)查询地址 */
    private String jdbcUrl;
}
