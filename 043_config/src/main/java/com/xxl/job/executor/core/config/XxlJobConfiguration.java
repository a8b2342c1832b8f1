/*
 * Builds the job executor as a Spring bean from the bound XxlJobProperties values and hands its
 * start and stop to the container. It also scans the job handler package so those handler classes
 * become beans.
 */
package com.xxl.job.executor.core.config;

import com.xxl.job.core.executor.XxlJobExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({XxlJobProperties.class})
@ComponentScan(basePackages = "com.xxl.job.executor.service.jobhandler")
public class XxlJobConfiguration {
    private Logger logger = LoggerFactory.getLogger(XxlJobProperties.class);
    
    @Autowired
	XxlJobProperties xxlJobProperties;
    
    
    // The container calls start once the bean is created and destroy when the context shuts down,
    // so the executor lives exactly as long as the application context.
    @Bean(initMethod = "start", destroyMethod = "destroy")
    public XxlJobExecutor xxlJobExecutor() {
        logger.error("------------ xxlJobExecutor -----------");
        XxlJobExecutor xxlJobExecutor = new XxlJobExecutor();
        // Each setting is copied here, before start runs, because start is only invoked after this
        // method returns.
        xxlJobExecutor.setIp(xxlJobProperties.getExecutorIp());
        xxlJobExecutor.setPort(xxlJobProperties.getExecutorPort());
        xxlJobExecutor.setAppName(xxlJobProperties.getExecutorAppname());
        xxlJobExecutor.setAdminAddresses(xxlJobProperties.getAdminAddresses());
        xxlJobExecutor.setLogPath(xxlJobProperties.getExecutorLogpath());
        return xxlJobExecutor;
    }
}
