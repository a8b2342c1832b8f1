/*
 * Builds the shared RestTemplate from Spring Boot's auto-configured builder, so registered
 * customizers and message converters apply; no error handler or timeout is set here.
 */
package com.calnelor.xplat.bill.config;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 调用外部 HTTP 接口使用的 RestTemplate
 */
@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate restTemplate(RestTemplateBuilder builder) {
        return builder.build();
    }
}
