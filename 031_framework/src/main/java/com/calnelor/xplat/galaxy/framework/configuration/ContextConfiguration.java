/*
 * Registers the context beans: a holder for per-call context values and, unless the application
 * already defines a ContextService, a default ContextService built on that holder.
 */
package com.calnelor.xplat.galaxy.framework.configuration;

import com.calnelor.xplat.galaxy.framework.context.ContextService;
import com.calnelor.xplat.galaxy.framework.context.DefaultContextServiceImpl;
import com.calnelor.xplat.galaxy.framework.context.ThreadLocalContextHolder;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ContextConfiguration {

    /**
     * Spring injects the holder bean from threadlocalContextHolder(), so this service and any
     * other consumer share one holder instance.
     */
    @Bean("ThreadLocalContext")
    @ConditionalOnMissingBean(ContextService.class)
    ContextService threadContext(final ThreadLocalContextHolder threadlocalContextHolder) {
        return new DefaultContextServiceImpl(threadlocalContextHolder);
    }

    @Bean
    ThreadLocalContextHolder threadlocalContextHolder() {
        return new ThreadLocalContextHolder();
    }
}
