/*
 * Checks that a string message sent through SqsService reaches a listener declared in this
 * package. The listener puts every message it gets into a static blocking queue, and the test
 * reads from that queue. The Spring Boot context has to start so the listener can subscribe. The
 * test waits at most 30 seconds, and a message carries its properties as JSON text.
 */
package com.calnelor.xplat.bill.sqs;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;
import com.calnelor.xplat.bill.BillCenterWebApplication;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/** Needs ElasticMQ on 127.0.0.1:9324 (tools/elasticmq/run). */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SqsListenerTest {

    @Autowired
    private SqsService sqsService;

    @Test
    void messageSentToItsQueueReachesTheSqsListener() throws Exception {
        // The raw name is the same as the one in the listener's @SQSListener annotation, so both
        // must resolve to the same queue.
        String queueName = AwsHelper.buildQueueName("bill_sqs_test");
        assertThat(sqsService.sendStrMsg(queueName, "usage", Collections.singletonMap("companyTaxNo", "913100"), null).isSuc()).isTrue();

        // If nothing arrives within 30 seconds, poll returns null and the next line fails with a
        // NullPointerException rather than an assertion message.
        SqsData received = TestQueueListener.received.poll(30, TimeUnit.SECONDS);
        assertThat(received.getMsg()).isEqualTo("usage");
        // The property is matched as a substring of the JSON text, so key order and any extra
        // attributes do not affect the check.
        assertThat(received.getProperties()).contains("\"companyTaxNo\":\"913100\"");
    }

    /** Registered and subscribed by @EnableAwsClient(packages = "com.calnelor.xplat.bill.sqs"). */
    @SQSListener(queueName = "bill_sqs_test", attributeAll = true)
    static class TestQueueListener extends AbsSQSListener {
        /**
         * Static so the listener instance built by the framework and the test share one queue; it
         * is never cleared, so messages accumulate for the life of the JVM.
         */
        static final BlockingQueue<SqsData> received = new LinkedBlockingQueue<>();

        @Override
        public boolean cusListener(SqsData msg) {
            // add on an unbounded LinkedBlockingQueue always returns true, so every message is
            // reported as handled.
            return received.add(msg);
        }
    }
}
