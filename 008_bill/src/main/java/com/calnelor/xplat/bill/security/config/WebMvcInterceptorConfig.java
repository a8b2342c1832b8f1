/*
 * Registers the operator context interceptor and the bill user context interceptor with Spring
 * MVC. It also declares both interceptors as beans, plus an AuthorizedService built on the user
 * Feign client.
 */
package com.calnelor.xplat.bill.security.config;

import com.calnelor.feign.global.user.UserFeignClient;
import com.calnelor.tenant.security.server.service.AuthorizedService;
import com.calnelor.xplat.bill.security.interceptor.BillUserContextInterceptor;
import com.calnelor.xplat.bill.security.interceptor.OperatorContextInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * When xforce.bill.interceptors.enable is false, every bean here is skipped, AuthorizedService
 * included; a missing property counts as true.
 */
@ConditionalOnExpression("${xforce.bill.interceptors.enable:true}")
@Configuration
public class WebMvcInterceptorConfig implements WebMvcConfigurer {

    @Autowired
    private OperatorContextInterceptor operatorContextInterceptor;

    @Autowired
    private BillUserContextInterceptor billUserContextInterceptor;

    @Bean
    public OperatorContextInterceptor operatorContextInterceptor() {
        return new OperatorContextInterceptor();
    }

    /**
     * 用户中心补充登录用户的公司、组织、资源（@NeedExtraInfo）
     */
    @Bean
    public AuthorizedService authorizedService(UserFeignClient userFeignClient) {
        return new AuthorizedService(userFeignClient);
    }

    @Bean
    public BillUserContextInterceptor billUserContextInterceptor() {
        return new BillUserContextInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Interceptors run in registration order, so the operator context is handled before the
        // bill user context on each request. No path patterns are given, so both apply to every
        // mapped path.
        registry.addInterceptor(this.operatorContextInterceptor);
        registry.addInterceptor(this.billUserContextInterceptor);
    }


}
