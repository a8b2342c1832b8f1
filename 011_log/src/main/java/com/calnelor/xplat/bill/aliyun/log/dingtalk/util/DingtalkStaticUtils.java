package com.calnelor.xplat.bill.aliyun.log.dingtalk.util;

import com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot.DingtalkChatbotClient;
import com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot.message.TextMessage;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Static form of DingtalkUtils: the robot token is passed on each call rather than injected.
 * Built once at start, which sets the client and the webhook address from aliyun.dingtalk.webhook-prefix.
 */
@Component
public class DingtalkStaticUtils {

    static String WEBHOOK_URL_PREFIX;

    private static final Logger LOGGER = LoggerFactory.getLogger(DingtalkStaticUtils.class);

    private static DingtalkChatbotClient client;
    DingtalkStaticUtils(@Value("${aliyun.dingtalk.webhook-prefix}") String webhookUrlPrefix) {
        client = new DingtalkChatbotClient();
        WEBHOOK_URL_PREFIX = webhookUrlPrefix;
    }

    public static void sendTextMessage(String message, String accesstoken) {
        // Token is appended as given; for example token abc gives the prefix followed by abc.
        String webhook = WEBHOOK_URL_PREFIX + accesstoken;
        TextMessage textMessage = new TextMessage(message);
        // An I/O failure is logged and swallowed, so it does not reach the caller.
        try {
            client.send(webhook, textMessage);
        } catch (IOException e) {
            LOGGER.info("dingtalk error: "+ e.getMessage());
            e.printStackTrace();
        }
    }
}
