/*
 * A HandlerAdapter that reports whether it accepts a given command type.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher;

import org.springframework.core.ResolvableType;

public interface CommandHandlerAdapter extends HandlerAdapter {
    boolean supportsCommandType(ResolvableType type);
}
