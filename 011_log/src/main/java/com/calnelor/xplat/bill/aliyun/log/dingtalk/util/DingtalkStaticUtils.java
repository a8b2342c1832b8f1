package com.calnelor.xplat.bill.aliyun.log.dingtalk.util;

import com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot.DingtalkChatbotClient;
import com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot.message.TextMessage;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static form of DingtalkUtils: the robot token is passed on each call rather than injected.
 */
public class DingtalkStaticUtils {

    final static String WEBHOOK_URL_PREFIX = "https://oapi.dingtalk.com/robot/send?access_token=";

    private static final Logger LOGGER = LoggerFactory.getLogger(DingtalkStaticUtils.class);

    private static DingtalkChatbotClient client;
    DingtalkStaticUtils() {
        client = new DingtalkChatbotClient();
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
