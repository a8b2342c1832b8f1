/*
 * Sends a chat message to a DingTalk group robot by POSTing its JSON to the given webhook URL. Any
 * status other than 200 raises an IOException that carries the status line and the response body.
 */
package com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot;

import com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot.message.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 钉钉群机器人客户端：把消息以JSON POST到机器人的webhook
 */
public class DingtalkChatbotClient {

  /**
   * Created once per client and reused for every send.
   */
  private final CloseableHttpClient httpClient = HttpClients.createDefault();

  public void send(String webhook, Message message) throws IOException {
    HttpPost post = new HttpPost(webhook);
    post.setEntity(new StringEntity(message.toJsonString(), ContentType.APPLICATION_JSON));
    try {
      HttpResponse response = httpClient.execute(post);
      // The body is read before the status check, so the error text can include it.
      String body = EntityUtils.toString(response.getEntity());
      if (response.getStatusLine().getStatusCode() != 200) {
        throw new IOException("webhook answered " + response.getStatusLine() + ": " + body);
      }
    } finally {
      // Runs on success and on failure, so the connection is always released.
      post.releaseConnection();
    }
  }
}
