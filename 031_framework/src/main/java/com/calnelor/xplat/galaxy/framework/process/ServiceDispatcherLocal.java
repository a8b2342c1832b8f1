/*
 * Dispatches queries in-process. Adapters and interceptors live in copy-on-write lists, so
 * registration can run while queries execute on other threads. Each querySync variant fixes a
 * response type and query name, then calls query. query keeps the adapters that accept the payload
 * and response types and runs the interceptor chain on a new message for each adapter it tries. It
 * returns the content of the first non-null response.
 */
package com.calnelor.xplat.galaxy.framework.process;

import com.calnelor.xplat.galaxy.framework.dispatcher.CommandHandlerAdapter;
import com.calnelor.xplat.galaxy.framework.dispatcher.QueryHandlerAdapter;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceDispatcher;
import com.calnelor.xplat.galaxy.framework.dispatcher.interceptor.MessageDispatcherInterceptor;
import com.calnelor.xplat.galaxy.framework.dispatcher.messaging.GeneralResponse;
import com.calnelor.xplat.galaxy.framework.dispatcher.messaging.QueryMessage;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.core.ResolvableType;

/**
 * 本地分发：按查询类型与返回类型选出适配器，先非默认后默认，按顺序取第一个非空结果
 */
public class ServiceDispatcherLocal implements ServiceDispatcher {

    private final List<QueryHandlerAdapter> queryAdapters = new CopyOnWriteArrayList<>();
    /**
     * The wildcard bound admits interceptors written for QueryMessage or any of its supertypes.
     */
    private final List<MessageDispatcherInterceptor<? super QueryMessage<?, ?>>> interceptors = new CopyOnWriteArrayList<>();

    @Override
    public void addQueryHandlerAdapter(QueryHandlerAdapter adapter) {
        queryAdapters.add(adapter);
    }

    @Override
    public void addCommandHandlerAdapter(CommandHandlerAdapter adapter) {
        // 只分发查询，命令适配器不被使用
    }

    @Override
    public void registerInterceptor(MessageDispatcherInterceptor<? super QueryMessage<?, ?>> interceptor) {
        interceptors.add(interceptor);
    }

    @Override
    public <R> R querySync(Object queryPayload, Class queryResponseType, String routingString) {
        // Takes a raw Class, and the caller's routing string becomes the query name, unlike the
        // other two variants.
        return query(queryPayload, ResolvableType.forClass(queryResponseType), routingString);
    }

    @Override
    public <R> R querySync(Object queryPayload, ResolvableType returnType) {
        // The query name defaults to the payload's class name; a null payload throws
        // NullPointerException here.
        return query(queryPayload, returnType, queryPayload.getClass().getName());
    }

    @Override
    public <R> R querySync(Object queryPayload, Class<R> returnType) {
        return query(queryPayload, ResolvableType.forClass(returnType), queryPayload.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private <R> R query(Object payload, ResolvableType responseType, String queryName) {
        ResolvableType payloadType = ResolvableType.forClass(payload.getClass());
        // Boolean false sorts before true, so non-default adapters come first, then ascending
        // getOrder. For example, (default, 0), (custom, 5) and (custom, 1) become custom 1, custom
        // 5, default 0.
        List<QueryHandlerAdapter> adapters = queryAdapters.stream()
                .filter(x -> x.supportsQueryType(payloadType, responseType))
                .sorted(Comparator.comparing(QueryHandlerAdapter::isDefault).thenComparingInt(QueryHandlerAdapter::getOrder))
                .collect(Collectors.toList());
        // The stream is lazy, so adapters after the first non-null response are never called, and
        // each attempt gets its own intercepted Query. With no matching adapter, only null
        // responses or a null getT, the result is null.
        return (R) adapters.stream()
                .map(x -> x.processMsg(intercept(new Query(payload, responseType, queryName), payloadType)))
                .filter(Objects::nonNull)
                .findFirst()
                .map(GeneralResponse::getT)
                .orElse(null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private QueryMessage intercept(QueryMessage message, ResolvableType payloadType) {
        // Interceptors are sorted again on every message by natural order, which relies on them
        // being Comparable.
        for (MessageDispatcherInterceptor interceptor : interceptors.stream().sorted().collect(Collectors.toList())) {
            // Each supporting interceptor receives the previous one's output, so they form a
            // chain; unsupported ones are skipped.
            if (interceptor.isSupport(payloadType)) {
                message = (QueryMessage) interceptor.handle(message);
            }
        }
        return message;
    }

    /**
     * Message built for each adapter attempt; it keeps the query name exactly as passed in.
     */
    private static class Query implements QueryMessage<Object, Object> {
        private final Object payload;
        private final ResolvableType responseType;
        private final String queryName;

        Query(Object payload, ResolvableType responseType, String queryName) {
            this.payload = payload;
            this.responseType = responseType;
            this.queryName = queryName;
        }

        @Override
        public Object getPayload() {
            return payload;
        }

        @Override
        public String getQueryName() {
            return queryName;
        }

        @Override
        public ResolvableType getResponseType() {
            return responseType;
        }
    }
}
