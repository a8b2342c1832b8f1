package com.calnelor.xplat.bill.aliyun.log.dingtalk;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.aliyun.log.dingtalk.util.DingtalkStaticUtils;
import com.calnelor.xplat.bill.aliyun.log.dingtalk.util.DingtalkUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

/**
 * 钉钉告警：消息POST到设置所指的本机机器人webhook
 */
class DingtalkAlertTest {

    @Test
    void alertsArePostedToTheRobotWebhookOfTheSettings() throws Exception {
        List<String> received = new ArrayList<>();
        HttpServer robot = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        robot.createContext("/robot/send", exchange -> {
            received.add(exchange.getRequestURI().getQuery() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        robot.start();
        try {
            new ApplicationContextRunner()
                    .withPropertyValues("aliyun.dingtalk.webhook-prefix=http://127.0.0.1:" + robot.getAddress().getPort() + "/robot/send?access_token=",
                            "aliyun.dingtalk.accesstoken=tok1")
                    .withBean(DingtalkUtils.class).withBean(DingtalkStaticUtils.class)
                    .run(ctx -> {
                        ctx.getBean(DingtalkUtils.class).sendTextMessage("计费告警");
                        DingtalkStaticUtils.sendTextMessage("日志发送失败", "tok2");
                    });
        } finally {
            robot.stop(0);
        }

        assertThat(received).hasSize(2);
        assertThat(received.get(0)).startsWith("access_token=tok1 ");
        JSONObject message = JSON.parseObject(received.get(0).substring(received.get(0).indexOf(' ') + 1));
        assertThat(message.getString("msgtype")).isEqualTo("text");
        assertThat(message.getJSONObject("text").getString("content")).isEqualTo("计费告警");
        assertThat(received.get(1)).startsWith("access_token=tok2 ").contains("日志发送失败");
    }
}
