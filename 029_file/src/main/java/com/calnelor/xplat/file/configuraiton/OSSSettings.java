/*
 * Bound the same way; because the field is named ossEndpoint, its key is
 * xplat.bucket.oss.oss-endpoint.
 */
package com.calnelor.xplat.file.configuraiton;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * OSS连接配置,keys:前缀为xplat.bucket.oss
 */
@Data
@ConfigurationProperties("xplat.bucket.oss")
public class OSSSettings {
    private String ossEndpoint;
    private String accessId;
    private String accessKey;
}
