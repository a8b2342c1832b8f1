/*
 * Wires the dispatcher layer: a local ServiceDispatcher that receives every
 * MessageDispatcherInterceptor bean in the context, plus a QueryHandlerMethodProcessor bean. The
 * dispatcher bean is skipped when the application supplies its own ServiceDispatcher, and then no
 * interceptors are registered here.
 */
package com.calnelor.xplat.galaxy.framework.configuration;

import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceDispatcher;
import com.calnelor.xplat.galaxy.framework.dispatcher.interceptor.MessageDispatcherInterceptor;
import com.calnelor.xplat.galaxy.framework.process.QueryHandlerMethodProcessor;
import com.calnelor.xplat.galaxy.framework.process.ServiceDispatcherLocal;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ServiceDispatcherAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean(ServiceDispatcher.class)
    public ServiceDispatcher serviceDispatcher(List<MessageDispatcherInterceptor> handlerInterceptors) {
        ServiceDispatcher dispatcher = new ServiceDispatcherLocal();
        //register all the interceptors
        handlerInterceptors.forEach(dispatcher::registerInterceptor);
        return dispatcher;
    }

    @Bean
    public QueryHandlerMethodProcessor queryHandlerMethodProcessor() {
        return new QueryHandlerMethodProcessor();
    }
}
