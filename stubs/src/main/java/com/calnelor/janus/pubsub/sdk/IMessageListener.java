package com.calnelor.janus.pubsub.sdk;

import com.calnelor.janus.pubsub.sdk.msg.SealedMessage;

/**
 * Stand-in for the maker's pub/sub client (janus pubsub sdk): receives the messages of a
 * registered request name.
 */
public interface IMessageListener {
    boolean onMessage(SealedMessage sealedMessage);
}
