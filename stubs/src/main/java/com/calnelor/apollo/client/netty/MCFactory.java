package com.calnelor.apollo.client.netty;

import com.calnelor.apollo.msg.SealedMessage;

/**
 * Stand-in for the maker's messaging client (apollo), served by the pub/sub stand-in
 * (com.calnelor.janus.pubsub.sdk.MCFactory) over MQTT: a customer's messages are those on the
 * topics below {customNo}/, each acknowledged once its listener returns.
 */
public class MCFactory {

    private final com.calnelor.janus.pubsub.sdk.MCFactory pubSub;
    private final String customNo;

    private MCFactory(String customNo, String host, int port) {
        this.customNo = customNo;
        this.pubSub = new com.calnelor.janus.pubsub.sdk.MCFactory(host, port, null, null, customNo, false);
    }

    public static MCFactory getInstance(String customNo, String host, int port) {
        return new MCFactory(customNo, host, port);
    }

    public boolean registerListener(IMessageListener listener) {
        return pubSub.subscribe(customNo + "/#", 1, SealedMessage.class, listener::onMessage);
    }
}
