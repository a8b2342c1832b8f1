/*
 * Once every singleton has been created, adds each query and command adapter bean to each
 * ServiceDispatcher bean in the context. Running in afterSingletonsInstantiated means all adapter
 * beans exist by then, so none is skipped because it was created later.
 */
package com.calnelor.xplat.galaxy.framework.process;

import com.calnelor.xplat.galaxy.framework.dispatcher.CommandHandlerAdapter;
import com.calnelor.xplat.galaxy.framework.dispatcher.QueryHandlerAdapter;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceDispatcher;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 将容器中的查询、命令适配器注册到ServiceDispatcher
 */
public class QueryHandlerMethodProcessor implements ApplicationContextAware, SmartInitializingSingleton {

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterSingletonsInstantiated() {
        applicationContext.getBeansOfType(ServiceDispatcher.class).values().forEach(dispatcher -> {
            // Adapters are looked up again for each dispatcher, so with two dispatchers every
            // adapter is added to both.
            applicationContext.getBeansOfType(QueryHandlerAdapter.class).values().forEach(dispatcher::addQueryHandlerAdapter);
            applicationContext.getBeansOfType(CommandHandlerAdapter.class).values().forEach(dispatcher::addCommandHandlerAdapter);
        });
    }
}
