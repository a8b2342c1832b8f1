package com.calnelor.xplat.epcp.sdk.context.dispatcher;

import com.calnelor.xplat.epcp.sdk.context.dispatcher.interceptor.MessageDispatcherInterceptor;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging.QueryMessage;

import org.springframework.core.ResolvableType;

public interface ServiceDispatcher {
    /**
     * Adapters are chosen by supportsQueryType and tried in getOrder() order.
     */
    void addQueryHandlerAdapter(QueryHandlerAdapter queryHandlerAdapter);
    void addCommandHandlerAdapter(CommandHandlerAdapter commandHandlerAdapter);

    /**
     * Interceptors run in ascending getOrder() on each query before an adapter handles it.
     */
    void registerInterceptor(MessageDispatcherInterceptor<? super QueryMessage<?, ?>> interceptor);

    /**
     * query with the response type taken from the return type of the matching method of the given class
     */
    <R> R querySync(Object query, Class dynamicProxy, String methodName);

    /**
     * by response type
     */
    <R> R querySync(Object query, ResolvableType responseType);
    /**
     * by response type
     */
    <R> R querySync(Object query, Class<R> responseType);
}
