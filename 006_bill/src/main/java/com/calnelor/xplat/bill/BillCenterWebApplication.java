/*
 * Starts the Spring Boot service, turning on MyBatis mapper scanning, Feign clients, AWS client
 * scanning of the sqs package, Apollo configuration, retry, async, scheduling and the XXL-Job
 * configuration. Once the context is up, it reads the port and context path from the environment
 * and logs the local and network URLs of the app and its Swagger UI. If startup throws, the
 * process exits with status 1.
 */
package com.calnelor.xplat.bill;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.spring4all.swagger.EnableSwagger2Doc;
import com.calnelor.tower.storage.config.EnableFileService;
import com.calnelor.xplat.aws.spring.annotation.EnableAwsClient;
import com.calnelor.xplat.bill.utils.SystemUtil;
import com.xxl.job.executor.core.config.XxlJobConfiguration;

import lombok.extern.slf4j.Slf4j;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.retry.annotation.EnableRetry;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

import org.apache.commons.lang3.StringUtils;

@Slf4j
@MapperScan("com.calnelor.xplat.bill.repository")
@SpringBootApplication(scanBasePackages = "com.calnelor")
@EnableSwagger2Doc
@EnableRetry
@EnableAsync
@EnableScheduling
@EnableFileService
// 用于针对微服务之间，添加spring feign调用
@EnableFeignClients(basePackages ="com.calnelor")
@EnableAwsClient(packages = {"com.calnelor.xplat.bill.sqs"})
@EnableApolloConfig
@Import(XxlJobConfiguration.class)
public class BillCenterWebApplication {
    private final static Logger LOGGER = LoggerFactory.getLogger(BillCenterWebApplication.class);

    public static void main(String[] args) {
        ConfigurableApplicationContext application;
        try {
            // The run call returns a context only when startup succeeds, so everything after the
            // try block can rely on a live environment.
            application = SpringApplication.run(BillCenterWebApplication.class, args);
        } catch (RuntimeException e) {
            // 启动失败即退出：消息客户端等线程不再让进程留着
            System.exit(1);
            throw e;
        }
        Environment env = application.getEnvironment();
        // The host address goes only into the second line of each URL pair, next to the localhost
        // form.
        String ip = SystemUtil.getIp4Address().getHostAddress();
        // If server.port is not configured, getProperty returns null and the URLs show the text
        // null in place of a port.
        String port = env.getProperty("server.port");
        String path = env.getProperty("server.servlet.context-path");
        if(StringUtils.isEmpty(path)){
            path="";
        }
        // The banner is built as one string so that it is logged as a single entry.
        StringBuilder sb = new StringBuilder();
        sb.append("\n----------------------------------------------------------\n\t");
        sb.append("Application is running! Access URLs:\n\t");
        sb.append("Local:      http://localhost:" + port + path + "/\n\t");
        sb.append("            http://" + ip + ":" + port + path + "/\n\t");
        sb.append("swagger-ui: http://localhost:" + port + path + "/swagger-ui.html\n\t");
        sb.append("            http://" + ip + ":" + port + path + "/swagger-ui.html\n");
        sb.append("----------------------------------------------------------");
        LOGGER.info(sb.toString());
    }
}
