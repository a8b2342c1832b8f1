/*
 * Extends HandlerAdapter with a check of whether a given command type is handled.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher;

import org.springframework.core.ResolvableType;

/**
 * 希望能够认出命令的类型
 *
 */
public interface CommandHandlerAdapter extends HandlerAdapter {

    boolean supportsCommandType(ResolvableType commandType);
}
