/*
 * Posts plain-text alerts to a DingTalk robot whose webhook is the configured prefix followed by
 * the injected access token. An empty token makes every send a no-op.
 */
package com.calnelor.xplat.bill.aliyun.log.dingtalk.util;

import com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot.DingtalkChatbotClient;
import com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot.message.TextMessage;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DingtalkUtils {

    @Value("${aliyun.dingtalk.webhook-prefix}")
    String WEBHOOK_URL_PREFIX;

    private static final Logger LOGGER = LoggerFactory.getLogger(DingtalkUtils.class);

    private DingtalkChatbotClient client;

    @Value("${aliyun.dingtalk.accesstoken}")
    private String accesstoken;

    DingtalkUtils(){
         client = new DingtalkChatbotClient();

    }

    public void sendTextMessage(String message) {
        if (StringUtils.isEmpty(accesstoken))  return;
        String webhook = WEBHOOK_URL_PREFIX + accesstoken;
        TextMessage textMessage = new TextMessage(message);
        try {
            client.send(webhook, textMessage);
        } catch (IOException e) {
            LOGGER.info("dingtalk error: "+ e.getMessage());
            e.printStackTrace();
        }
    }
}
