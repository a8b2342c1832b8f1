/*
 * Root contract of dispatcher messages: it exposes only the payload.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher.messaging;

/**
 * 分发器中传递的消息，携带查询或命令的数据
 */
public interface Message<T> {

    T getPayload();
}
