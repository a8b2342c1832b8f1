/*
 * Holds one setting, the storage bucket name; it stays null when no such property is configured.
 */
package com.calnelor.xplat.bill.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 对象存储(OSS)配置: aliyun.oss.*；OSS 客户端是 029_file 的 ossClient（xplat.bucket.oss.*）
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "aliyun.oss")
public class OssConfig {
    private String bucketName;
}
