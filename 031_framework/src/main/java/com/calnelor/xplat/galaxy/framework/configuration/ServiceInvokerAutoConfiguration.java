/*
 * Supplies the primary ServiceInvoker when none is defined, combining the shared context holder,
 * the executor bean named MainTaskExecutor and, if one exists, the transaction manager. The
 * ordering hint places this after AsyncTaskExecutorAutoConfiguration when both are processed as
 * auto-configurations.
 */
package com.calnelor.xplat.galaxy.framework.configuration;

import com.calnelor.xplat.galaxy.framework.context.ThreadLocalContextHolder;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;
import com.calnelor.xplat.galaxy.framework.invoker.DefaultServiceInvoker;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.task.TaskExecutor;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
@AutoConfigureAfter(AsyncTaskExecutorAutoConfiguration.class)
public class ServiceInvokerAutoConfiguration {


    @Bean
    @ConditionalOnMissingBean(ServiceInvoker.class)
    @Primary
    ServiceInvoker serviceInvoker(ThreadLocalContextHolder contextHolder,
                                  @Qualifier("MainTaskExecutor") TaskExecutor executor,
                                  @Autowired(required = false) PlatformTransactionManager manager) {
        return new DefaultServiceInvoker(contextHolder, executor, manager);
    }
}
