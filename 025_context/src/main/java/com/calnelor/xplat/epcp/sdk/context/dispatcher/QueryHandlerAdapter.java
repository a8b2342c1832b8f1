/*
 * A HandlerAdapter that says whether it serves a query and response type pair.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher;

import org.springframework.core.ResolvableType;

public interface QueryHandlerAdapter extends HandlerAdapter {
    boolean supportsQueryType(ResolvableType query,ResolvableType response);
}
