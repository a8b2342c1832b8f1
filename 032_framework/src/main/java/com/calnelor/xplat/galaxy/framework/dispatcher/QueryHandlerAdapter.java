/*
 * Extends HandlerAdapter with a check against a pair of query type and response type.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher;

import org.springframework.core.ResolvableType;

public interface QueryHandlerAdapter extends HandlerAdapter {

    boolean supportsQueryType(ResolvableType queryMessage, ResolvableType responseTypeCR);
}
