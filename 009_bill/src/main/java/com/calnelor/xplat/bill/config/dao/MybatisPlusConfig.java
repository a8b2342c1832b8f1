/*
 * Registers MyBatis-Plus mapper interfaces from the repository, mapper and dao packages listed in
 * @MapperScan, and exposes a pagination interceptor bean so that mapper queries given a page run
 * as paged SQL.
 */
package com.calnelor.xplat.bill.config.dao;

import com.baomidou.mybatisplus.plugins.PaginationInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@MapperScan({"com.calnelor.xplat.bill.repository","com.calnelor.xplat.bill.*.mapper","com.calnelor.xplat.bill.dao","com.calnelor.xplat.bill.*.dao"})
public class MybatisPlusConfig {

    @Bean
    public PaginationInterceptor paginationInterceptor() {
        return new PaginationInterceptor();
    }
}
