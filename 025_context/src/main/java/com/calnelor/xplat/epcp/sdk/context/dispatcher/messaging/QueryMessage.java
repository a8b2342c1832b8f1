/*
 * Message whose payload is a query, with a query name and expected response type.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging;

import org.springframework.core.ResolvableType;

public interface QueryMessage<T, R> extends Message<T>{
    String getQueryName();

    ResolvableType getResponseType();
}
