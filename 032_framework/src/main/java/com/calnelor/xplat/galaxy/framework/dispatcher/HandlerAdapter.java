/*
 * Declares a handler that runs through doInvoke or processMsg and reports an order value and a
 * default flag.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher;

import com.calnelor.xplat.galaxy.framework.dispatcher.messaging.GeneralResponse;
import com.calnelor.xplat.galaxy.framework.dispatcher.messaging.Message;

import org.springframework.lang.Nullable;

public interface HandlerAdapter {


    /**
     * 执行处理逻辑
     */
    @Nullable
    Object doInvoke(Object... args);


    /**
     * An ordering value for callers that sort adapters.
     */
    int getOrder();

    /**
     * message处理
     */
    GeneralResponse processMsg(Message message);

    boolean isDefault();
}
