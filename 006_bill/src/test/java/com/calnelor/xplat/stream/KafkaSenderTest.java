/*
 * Checks that calling a method annotated with @KafkaSender publishes one billing record to the
 * xplat_billing topic of an embedded Kafka broker. The property points the stream client at the
 * embedded broker. The Config class enables AspectJ proxies and the stream client for this
 * package, so the Metered bean is proxied. The test calls the bean, reads the topic with a fresh
 * consumer and compares the record's JSON fields with the annotation's values.
 */
package com.calnelor.xplat.stream;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.stream.spring.annotation.EnableStreamClient;
import com.calnelor.xplat.stream.spring.annotation.KafkaSender;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;

@SpringBootTest(classes = KafkaSenderTest.Config.class,
        properties = "xplat.stream.kafka.bootstrap-servers=${spring.embedded.kafka.brokers}")
@EmbeddedKafka(topics = "xplat_billing")
class KafkaSenderTest {

    @Autowired
    private Metered metered;
    @Autowired
    private EmbeddedKafkaBroker broker;

    @Test
    void methodCarryingKafkaSenderSendsOneBillingRecordAfterItReturns() {
        // The autowired bean is the proxied one; an instance built with new would not be proxied.
        assertThat(metered.recognize()).isEqualTo("done");

        Consumer<String, String> consumer = new KafkaConsumer<>(KafkaTestUtils.consumerProps("billing", "false", broker),
                new StringDeserializer(), new StringDeserializer());
        broker.consumeFromAnEmbeddedTopic(consumer, "xplat_billing");
        // getSingleRecord fails unless exactly one record arrives, which checks that a single call
        // sends one record.
        JSONObject billing = JSON.parseObject(KafkaTestUtils.getSingleRecord(consumer, "xplat_billing").value());
        consumer.close();
        // num is compared as the string "3", as given in the annotation; orderNo is absent because
        // the annotation sets none.
        assertThat(billing).containsEntry("company", "calnelor").containsEntry("product", "ocr")
                .containsEntry("productLine", "tower").containsEntry("unit", "page").containsEntry("num", "3")
                .containsKey("createDate").doesNotContainKey("orderNo");
    }

    @Configuration
    @EnableAspectJAutoProxy
    @EnableStreamClient(packages = "com.calnelor.xplat.stream")
    static class Config {
        @Bean
        Metered metered() {
            return new Metered();
        }
    }

    static class Metered {
        @KafkaSender(company = "calnelor", product = "ocr", productLine = "tower", unit = "page", num = "3")
        public String recognize() {
            return "done";
        }
    }
}
