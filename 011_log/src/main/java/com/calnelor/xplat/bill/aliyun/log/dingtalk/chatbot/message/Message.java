package com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot.message;

/**
 * 消息接口
 */
public interface Message {


  /**
   * 把消息转换成json
   * @return json string
   */
  String toJsonString();

}
