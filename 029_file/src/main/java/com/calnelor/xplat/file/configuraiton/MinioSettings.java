/*
 * Spring Boot binds the three fields from the prefixed keys by relaxed binding, e.g.
 * xplat.bucket.minio.access-key.
 */
package com.calnelor.xplat.file.configuraiton;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * MinIO连接配置,keys:前缀为xplat.bucket.minio
 */
@Data
@ConfigurationProperties("xplat.bucket.minio")
public class MinioSettings {
    private String endpoint;
    private String accessKey;
    private String secretKey;
}
