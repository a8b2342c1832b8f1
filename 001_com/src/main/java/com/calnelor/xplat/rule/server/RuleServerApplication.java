/*
 * Starts the rule server as a Spring Boot application, registers the MyBatis mapper interfaces of
 * the mapper package, and adds the pagination interceptor that the services' page queries rely on.
 */
package com.calnelor.xplat.rule.server;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 规则服务
 */
@SpringBootApplication
@MapperScan("com.calnelor.xplat.rule.server.mapper")
public class RuleServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(RuleServerApplication.class, args);
    }

    /**
     * 分页: page()/pageQuery 按 IPage 取一页并填总数
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // MARIADB picks the LIMIT syntax and the count query; without this interceptor an IPage
        // argument neither limits the rows nor fills in the total.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }
}
