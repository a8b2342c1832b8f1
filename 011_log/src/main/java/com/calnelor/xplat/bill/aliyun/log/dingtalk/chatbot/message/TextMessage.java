/*
 * Wraps plain text as a DingTalk robot message, producing
 * {"msgtype":"text","text":{"content":...}}.
 */
package com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot.message;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 文本消息
 */
public class TextMessage implements Message {

  private final String text;

  public TextMessage(String text) {
    this.text = text;
  }

  @Override
  public String toJsonString() {
    Map<String, Object> content = new HashMap<>();
    content.put("content", text);
    Map<String, Object> message = new HashMap<>();
    message.put("msgtype", "text");
    message.put("text", content);
    return JSON.toJSONString(message);
  }
}
