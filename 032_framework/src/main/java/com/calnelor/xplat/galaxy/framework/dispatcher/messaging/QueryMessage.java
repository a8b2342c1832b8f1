/*
 * A Message that carries a query name and its expected response type.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher.messaging;

import org.springframework.core.ResolvableType;

public interface QueryMessage<T, R> extends Message<T> {

    String getQueryName();

    ResolvableType getResponseType();
}
