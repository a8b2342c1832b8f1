package com.calnelor.janus.pubsub.sdk.msg;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;

import lombok.Data;

/**
 * Stand-in for the maker's pub/sub client (janus pubsub sdk): one message, carried as JSON over
 * MQTT. The payload's obj is the message body, usually a JSON text.
 */
@Data
public class SealedMessage {
    private Header header;
    private Payload payload;
    /** The MQTT id and QoS of the delivery, which an acknowledgement names. */
    @JsonIgnore
    private int messageId;
    @JsonIgnore
    private int qos;

    @Data
    public static class Header {
        private String requestName;
        private Map<String, Object> others;
    }

    @Data
    public static class Payload {
        private Object obj;
    }
}
