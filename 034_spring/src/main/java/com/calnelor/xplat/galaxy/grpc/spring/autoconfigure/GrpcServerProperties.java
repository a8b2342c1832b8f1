package com.calnelor.xplat.galaxy.grpc.spring.autoconfigure;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * gRPC服务端配置,keys:前缀为grpc
 */
@Data
@ConfigurationProperties("grpc")
public class GrpcServerProperties {
    private String host = "127.0.0.1";
    private Integer port = 6565;
}
