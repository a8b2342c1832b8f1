package com.calnelor.apollo.client.netty;

import com.calnelor.apollo.msg.SealedMessage;

/**
 * Stand-in for the maker's messaging client (apollo): receives the messages sent to a customer.
 */
public interface IMessageListener {
    boolean onMessage(SealedMessage sealedMessage);
}
