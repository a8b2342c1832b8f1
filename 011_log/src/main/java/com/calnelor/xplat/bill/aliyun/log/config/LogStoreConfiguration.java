package com.calnelor.xplat.bill.aliyun.log.config;

import com.aliyun.openservices.log.Client;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({AliyunLogProperties.class})
public class LogStoreConfiguration {

    @Autowired
    AliyunLogProperties aliyunLogProperties;

    // Builds the log service client from the endpoint and access key pair in the bound properties;
    // project and log store are not part of it.
    @Bean
    public Client logQueryClient() {
        return new Client(aliyunLogProperties.getEndpoint(),
                aliyunLogProperties.getAccessKeyId(),
                aliyunLogProperties.getAccessKeySecret());
    }

}
