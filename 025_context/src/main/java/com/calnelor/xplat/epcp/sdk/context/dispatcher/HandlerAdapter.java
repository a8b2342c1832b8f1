/*
 * Contract for a handler that a dispatcher orders by getOrder, invokes through processMsg, and
 * groups by isDefault.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher;

import com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging.GeneralResponse;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging.Message;

public interface HandlerAdapter {
    Object doInvoke(Object... args);

    int getOrder();

    GeneralResponse processMsg(Message message);

    boolean isDefault();
}
