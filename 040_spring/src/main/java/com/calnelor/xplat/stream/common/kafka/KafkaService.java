/*
 * Builds billing records and sends them as JSON strings to a configured Kafka topic through a
 * single producer. The producer is created on first use and closed when the Spring bean is
 * destroyed. Sending is asynchronous, so failures are only logged by the callback and never reach
 * the caller.
 */
package com.calnelor.xplat.stream.common.kafka;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.stream.BillingData;

import java.util.Collections;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 把计费数据以 JSON 发往 Kafka 的 xplat.stream.kafka.topic
 */
@Service
public class KafkaService implements DisposableBean {
    private static final Logger log = LoggerFactory.getLogger(KafkaService.class);

    private final String bootstrapServers;
    private final String topic;
    private KafkaProducer<String, String> producer;

    public KafkaService(@Value("${xplat.stream.kafka.bootstrap-servers}") String bootstrapServers,
                        @Value("${xplat.stream.kafka.topic}") String topic) {
        this.bootstrapServers = bootstrapServers;
        this.topic = topic;
    }

    /**
     * 第一次发送时才连接 Kafka
     */
    private synchronized KafkaProducer<String, String> producer() {
        // The method is synchronized, so concurrent first sends create a single producer; destroy
        // uses the same lock.
        if (producer == null) {
            // Only the bootstrap servers are set; every other producer setting keeps Kafka's
            // default, and records carry no key.
            producer = new KafkaProducer<>(Collections.singletonMap(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers),
                    new StringSerializer(), new StringSerializer());
        }
        return producer;
    }

    public void sendBillingData(BillingData.Builder builder) {
        String value = JSON.toJSONString(builder.build());
        // send returns without waiting for the broker, and the callback runs later on the
        // producer's I/O thread.
        producer().send(new ProducerRecord<>(topic, value), (metadata, e) -> {
            if (e != null) {
                log.error("send billing data failed: {}", value, e);
            }
        });
    }

    @Override
    public synchronized void destroy() {
        // If nothing was ever sent, no producer exists and nothing needs closing.
        if (producer != null) {
            producer.close();
        }
    }
}
