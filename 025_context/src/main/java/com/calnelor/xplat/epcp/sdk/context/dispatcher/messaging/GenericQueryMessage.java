/*
 * Query message holding a payload, the expected response type and a metadata map, with the query
 * name derived from the payload's runtime class.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging;

import java.util.Map;

import org.springframework.core.ResolvableType;

/**
 * 查询消息，查询名取数据的类名
 */
public class GenericQueryMessage<T, R> implements QueryMessage<T, R> {

    private final T payload;
    private final ResolvableType responseType;
    private final Map<String, Object> metaData;

    public GenericQueryMessage(T payload, ResolvableType responseType, Map<String, Object> metaData) {
        this.payload = payload;
        this.responseType = responseType;
        // The map is stored as given, so later changes made by the caller show through this
        // message.
        this.metaData = metaData;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public String getQueryName() {
        // A null payload throws NullPointerException here; a String payload gives the name
        // "java.lang.String".
        return payload.getClass().getName();
    }

    @Override
    public ResolvableType getResponseType() {
        return responseType;
    }

    public Map<String, Object> getMetaData() {
        return metaData;
    }
}
