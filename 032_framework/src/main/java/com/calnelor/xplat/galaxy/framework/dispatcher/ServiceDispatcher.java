/*
 * Declares a dispatcher that collects query handler adapters, command handler adapters and
 * interceptors, then answers queries synchronously through three querySync overloads.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher;

import com.calnelor.xplat.galaxy.framework.dispatcher.interceptor.MessageDispatcherInterceptor;
import com.calnelor.xplat.galaxy.framework.dispatcher.messaging.QueryMessage;

import org.springframework.core.ResolvableType;

public interface ServiceDispatcher {

    void addQueryHandlerAdapter(QueryHandlerAdapter adapter);

    void addCommandHandlerAdapter(CommandHandlerAdapter adapter);

    void registerInterceptor(MessageDispatcherInterceptor<? super QueryMessage<?, ?>> interceptor);

    <R> R querySync(Object queryPayload, Class queryResponseType, String routingString);

    /**
     * Takes the response type as a ResolvableType, so generic response types can be expressed.
     */
    public <R> R querySync(Object queryPayload, ResolvableType returnType);

    public <R> R querySync(Object queryPayload, Class<R> returnType);


}
