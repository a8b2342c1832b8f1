/*
 * Checks the pub-sub SDK against the broker named in application.properties, without starting
 * Spring. The settings are read from the classpath, and a listener is registered through MCFactory
 * under the request name pub_sub_test. A plain Paho MQTT client then publishes one message on a
 * topic built from the environment and that name. The listener acknowledges the message and hands
 * it over through a CompletableFuture. The test waits on that future for at most ten seconds, then
 * checks the header and payload.
 */
package com.calnelor.xplat.bill.listen;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.janus.pubsub.sdk.IMessageListener;
import com.calnelor.janus.pubsub.sdk.MCFactory;
import com.calnelor.janus.pubsub.sdk.msg.SealedMessage;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.Test;

class PubSubMessageTest {

    @Test
    void messagePublishedOnTopicReachesRegisteredListener() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/application.properties")) {
            settings.load(in);
        }
        String address = settings.getProperty("xforce.pub-sub.address");
        int port = Integer.parseInt(settings.getProperty("xforce.pub-sub.port"));
        // The env code from the settings is mapped through PubSubEnvEnum. The resulting env string
        // both selects the MCFactory environment and prefixes the topic.
        String env = PubSubEnvEnum.fromCode(settings.getProperty("xforce.pub-sub.env")).getEnv();

        // registered the way CompanyListener registers, on a request name of its own (CompanyListener must not take it)
        CompletableFuture<SealedMessage> received = new CompletableFuture<>();
        MCFactory mcFactory = MCFactory.getInstance("bill-center", "", address, port, env);
        IMessageListener listener = message -> {
            mcFactory.acknowlege(message);
            // The message is acknowledged first, then the future is completed. complete returns
            // true only for the first message, and that value becomes the listener's return value.
            return received.complete(message);
        };
        assertThat(mcFactory.registerListener("pub_sub_test", listener, 2, "*")).isTrue();

        MqttClient publisher = new MqttClient("tcp://" + address + ":" + port, MqttClient.generateClientId(), new MemoryPersistence());
        publisher.connect();
        // The payload's obj field is itself a JSON string, escaped twice here; the final assertion
        // expects it back unescaped.
        String json = "{\"header\":{\"requestName\":\"pub_sub_test\"},\"payload\":{\"obj\":\"{\\\"companyId\\\":7}\"}}";
        // Published with QoS 2 and not retained, on the topic env/pub_sub_test/tag1.
        publisher.publish(env + "/pub_sub_test/tag1", json.getBytes(StandardCharsets.UTF_8), 2, false);
        publisher.disconnect();

        // Blocks until the listener fires; get throws TimeoutException after ten seconds if
        // nothing arrives.
        SealedMessage message = received.get(10, TimeUnit.SECONDS);
        assertThat(message.getHeader().getRequestName()).isEqualTo("pub_sub_test");
        assertThat(message.getPayload().getObj().toString()).isEqualTo("{\"companyId\":7}");
    }
}
