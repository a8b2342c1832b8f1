/*
 * Hook that a dispatcher runs on messages in ascending getOrder, each interceptor able to replace
 * the message it receives. The single-message handle wraps the message in a one-element list and
 * applies the returned function to index 0 and that message. isSupport accepts every type unless
 * overridden.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher.interceptor;

import com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging.Message;

import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

import org.springframework.core.ResolvableType;

/**
 * 外部增加用户业务等等
 */
public interface MessageDispatcherInterceptor<T extends Message<?>> extends Comparable<MessageDispatcherInterceptor> {

    default T handle(T message) {
        BiFunction<Integer, T, T> digested = handle(Collections.singletonList(message));
        return digested.apply(0, message);
    }

    BiFunction<Integer, T, T> handle(List<? extends T> messages);

    default boolean isSupport(ResolvableType resolvableType) {
        return true;
    }

    default int getOrder() {
        // By default an interceptor sorts after any with an explicit lower order.
        return Integer.MAX_VALUE;
    }

    /**
     * orders interceptors by getOrder().
     */
    @Override
    default int compareTo(MessageDispatcherInterceptor messageDispatcherInterceptor) {
        return Integer.compare(getOrder(), messageDispatcherInterceptor.getOrder());
    }
}
