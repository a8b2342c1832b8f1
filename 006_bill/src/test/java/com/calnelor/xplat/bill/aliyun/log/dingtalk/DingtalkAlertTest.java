/*
 * Checks the alert path without starting the whole application: each test builds a small Spring
 * context with ApplicationContextRunner and points the robot webhook at a local message stub. The
 * stub hands over each request it receives as the request path and body joined by a space, through
 * a queue the test polls. The first test sends one alert through the bean and one through the
 * static helper with its own token. The second wires the log-store configuration, producer and
 * service against a log-store stub under a store name it does not have, so inserting billing data
 * fails and an alert is expected.
 */
package com.calnelor.xplat.bill.aliyun.log.dingtalk;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.aliyun.log.config.LogStoreConfiguration;
import com.calnelor.xplat.bill.aliyun.log.dingtalk.util.DingtalkStaticUtils;
import com.calnelor.xplat.bill.aliyun.log.dingtalk.util.DingtalkUtils;
import com.calnelor.xplat.bill.aliyun.log.model.BillingData;
import com.calnelor.xplat.bill.aliyun.log.producer.AliyunLogProducer;
import com.calnelor.xplat.bill.aliyun.log.service.AliyunLogService;
import com.calnelor.xplat.bill.aliyun.log.service.impl.AliyunLogServiceImpl;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import stub.aliyunlog.LogStoreServer;
import stub.notification.MessageServer;

/**
 * 钉钉告警：消息POST到设置所指的本机机器人webhook；计费数据写入日志库失败时告警
 */
class DingtalkAlertTest {

    /**
     * Binding port 0 lets the system pick a free port, and closing the socket releases it so a
     * stub can bind it next.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    void alertsArePostedToTheRobotWebhookOfTheSettings() throws Exception {
        int port = freePort();
        // The robot stub answers each request with an empty JSON object.
        BlockingQueue<String> received = MessageServer.start(port, "dingtalk robot", "{}").messages();
        // The webhook is the prefix with the access token appended, so the bean's message goes to
        // /robot/send?access_token=tok1.
        new ApplicationContextRunner()
                .withPropertyValues("aliyun.dingtalk.webhook-prefix=http://127.0.0.1:" + port + "/robot/send?access_token=",
                        "aliyun.dingtalk.accesstoken=tok1")
                .withBean(DingtalkUtils.class).withBean(DingtalkStaticUtils.class)
                .run(ctx -> {
                    ctx.getBean(DingtalkUtils.class).sendTextMessage("计费告警");
                    // The static helper is given tok2 directly, and the second message must carry
                    // tok2 rather than the configured token.
                    DingtalkStaticUtils.sendTextMessage("日志发送失败", "tok2");
                });

        // poll returns null after five seconds without a message, which then fails the startsWith
        // check.
        String first = received.poll(5, TimeUnit.SECONDS);
        assertThat(first).startsWith("/robot/send?access_token=tok1 ");
        // Everything after the first space is the JSON body of the request.
        JSONObject message = JSON.parseObject(first.substring(first.indexOf(' ') + 1));
        assertThat(message.getString("msgtype")).isEqualTo("text");
        assertThat(message.getJSONObject("text").getString("content")).isEqualTo("计费告警");
        assertThat(received.poll(5, TimeUnit.SECONDS)).startsWith("/robot/send?access_token=tok2 ").contains("日志发送失败");
    }

    @Test
    void aBillingLineThatTheLogStoreRefusesIsAlerted() throws Exception {
        int logPort = freePort();
        int robotPort = freePort();
        LogStoreServer.start(logPort, freePort(), "alerts", "billing", "bill", "bill");
        BlockingQueue<String> received = MessageServer.start(robotPort, "dingtalk robot", "{}").messages();
        // The service is pointed at the store named other, which the log-store stub was not
        // started with.
        new ApplicationContextRunner()
                .withPropertyValues("aliyun.log.endpoint=http://@127.0.0.1:" + logPort, "aliyun.log.access-key-id=bill",
                        "aliyun.log.access-key-secret=bill", "aliyun.log.project=alerts", "aliyun.log.log-store=other",
                        "aliyun.dingtalk.webhook-prefix=http://127.0.0.1:" + robotPort + "/robot/send?access_token=", "aliyun.dingtalk.accesstoken=tok")
                .withUserConfiguration(LogStoreConfiguration.class)
                .withBean(DingtalkStaticUtils.class).withBean(AliyunLogProducer.class).withBean(AliyunLogServiceImpl.class)
                .run(ctx -> {
                    // An empty BillingData is enough, since the failure comes from the store name,
                    // not from the content.
                    ctx.getBean(AliyunLogService.class).insert(new BillingData());
                    // The wait sits inside run because the runner closes the context once the
                    // callback returns. The alert must name the failed send and the missing store.
                    assertThat(received.poll(30, TimeUnit.SECONDS)).startsWith("/robot/send?access_token=tok ").contains("Failed to send logs", "LogStoreNotExist");
                });
    }
}
