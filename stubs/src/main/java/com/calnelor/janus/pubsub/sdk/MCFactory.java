package com.calnelor.janus.pubsub.sdk;

import com.calnelor.janus.pubsub.sdk.msg.SealedMessage;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.function.Predicate;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the maker's pub/sub client (janus pubsub sdk), and through
 * com.calnelor.apollo.client.netty.MCFactory for its messaging client (apollo) too: messages
 * travel over MQTT (Eclipse Paho) through the broker at address:port. A message of request name R
 * with tag T in environment E is published on topic E/R/T, as the JSON of a SealedMessage.
 */
public class MCFactory {

    private static final Logger log = LoggerFactory.getLogger(MCFactory.class);
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String serverUri;
    private final String userName;
    private final String password;
    private final String env;
    /** With manual acks a delivery is acknowledged by acknowlege, else once its listener returns. */
    private final boolean manualAcks;
    private MqttClient client;

    public MCFactory(String address, int port, String userName, String password, String env, boolean manualAcks) {
        this.serverUri = "tcp://" + address + ":" + port;
        this.userName = userName;
        this.password = password;
        this.env = env;
        this.manualAcks = manualAcks;
    }

    public static MCFactory getInstance(String userName, String password, String address, int port, String env) {
        return new MCFactory(address, port, userName, password, env, true);
    }

    /**
     * Subscribes the listener to request name requestName in this environment; tag "*" takes every
     * tag. False when the broker cannot be reached.
     */
    public boolean registerListener(String requestName, IMessageListener listener, int qos, String tag) {
        String filter = env + "/" + requestName + "/" + ("*".equals(tag) ? "#" : tag);
        return subscribe(filter, qos, SealedMessage.class, listener::onMessage);
    }

    public void acknowlege(SealedMessage sealedMessage) {
        try {
            client.messageArrivedComplete(sealedMessage.getMessageId(), sealedMessage.getQos());
        } catch (MqttException e) {
            log.error("pub-sub ack failed: {}", e.getMessage());
        }
    }

    /**
     * Hands every message on the topics of the filter, read as the given type, to the handler.
     */
    public synchronized <T extends SealedMessage> boolean subscribe(String topicFilter, int qos, Class<T> type, Predicate<T> handler) {
        try {
            if (client == null) {
                MqttClient mqttClient = new MqttClient(serverUri, MqttClient.generateClientId(), new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setAutomaticReconnect(true);
                if (userName != null && !userName.isEmpty()) {
                    options.setUserName(userName);
                    options.setPassword(password == null ? new char[0] : password.toCharArray());
                }
                mqttClient.setManualAcks(true);
                mqttClient.connect(options);
                client = mqttClient;
            }
            client.subscribe(topicFilter, qos, (topic, message) -> {
                try {
                    T sealedMessage = MAPPER.readValue(message.getPayload(), type);
                    sealedMessage.setMessageId(message.getId());
                    sealedMessage.setQos(message.getQos());
                    handler.test(sealedMessage);
                } catch (Exception e) {
                    log.error("pub-sub message on {} not handled", topic, e);
                } finally {
                    if (!manualAcks) {
                        client.messageArrivedComplete(message.getId(), message.getQos());
                    }
                }
            });
            return true;
        } catch (MqttException e) {
            log.error("pub-sub subscribe to {} at {} failed: {}", topicFilter, serverUri, e.getMessage());
            return false;
        }
    }
}
