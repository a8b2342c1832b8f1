package com.calnelor.apollo.msg;

/**
 * Stand-in for the maker's messaging client (apollo): the same message as the pub/sub client's.
 */
public class SealedMessage extends com.calnelor.janus.pubsub.sdk.msg.SealedMessage {
}
