/*
 * Builds two beans from the same bound AliyunLogProperties: a log service Client for the log API,
 * and a JdbcTemplate for SQL access to the log store. Both beans log in with the same access key
 * id and secret.
 */
package com.calnelor.xplat.bill.aliyun.log.config;

import com.aliyun.openservices.log.Client;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

@Configuration
@EnableConfigurationProperties({AliyunLogProperties.class})
public class LogStoreConfiguration {

    @Autowired
    AliyunLogProperties aliyunLogProperties;

    @Bean
    public Client logQueryClient() {
        return new Client(aliyunLogProperties.getEndpoint(),
                aliyunLogProperties.getAccessKeyId(),
                aliyunLogProperties.getAccessKeySecret());
    }

    // The log store's SQL interface, on which the billing records are queried.
    @Bean
    public JdbcTemplate aliyunLogDao() {
        // DriverManagerDataSource opens a new connection on every request and keeps no pool, so
        // each query through this template connects afresh. The access key id and secret serve as
        // the JDBC user name and password.
        return new JdbcTemplate(new DriverManagerDataSource(aliyunLogProperties.getJdbcUrl(),
                aliyunLogProperties.getAccessKeyId(),
                aliyunLogProperties.getAccessKeySecret()));
    }

}
