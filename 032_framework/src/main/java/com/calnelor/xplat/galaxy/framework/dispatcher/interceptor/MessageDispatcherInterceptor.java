/*
 * Intercepts dispatcher messages in batches, with defaults for ordering and type support.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher.interceptor;

import com.calnelor.xplat.galaxy.framework.dispatcher.messaging.Message;

import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

import org.springframework.core.ResolvableType;

public interface MessageDispatcherInterceptor<T extends Message<?>> extends Comparable<MessageDispatcherInterceptor> {

    /**
     * For a single message, wraps it in a one-element list and applies the returned function at
     * index 0.
     */
    default T handle(T message) {
        return this.<T>handle(Collections.singletonList(message)).apply(0, message);
    }

    BiFunction<Integer, T, T> handle(List<? extends T> messages);

    default boolean isSupport(ResolvableType resolvableType) {
        return true;
    }

    /**
     * The MAX_VALUE default makes interceptors without their own order sort last under compareTo.
     */
    default int getOrder() {
        return Integer.MAX_VALUE;
    }

    default int compareTo(MessageDispatcherInterceptor o) {
        return Integer.compare(this.getOrder(), o.getOrder());
    }
}
