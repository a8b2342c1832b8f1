/*
 * Wraps one AmazonSQS client for sending to queues and polling them. Queue names resolve to URLs
 * through createQueue once per name, and the URLs are cached for senders and pollers alike. Each
 * queueReceiverListener call hands a loop to a cached thread pool and holds one pool thread while
 * that loop runs. The loop wraps each message as SqsData and deletes it only when the listener
 * returns true. close() stops the loops and then the client.
 */
package com.calnelor.xplat.aws.sqs;

import com.alibaba.fastjson.JSON;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import com.amazonaws.services.sqs.model.SendMessageRequest;
import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.wicp.tams.common.Conf;
import net.wicp.tams.common.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQS 收发：sendStrMsg 发送字符串消息；queueReceiverListener 为队列起一个拉取线程，把收到的消息交给监听器。
 * 队列不存在时创建。
 */
public class SqsService {
    private static final Logger log = LoggerFactory.getLogger(SqsService.class);

    private final AmazonSQS client;
    /**
     * This map is concurrent because polling threads and senders resolve URLs at the same time.
     */
    private final Map<String, String> queueUrls = new ConcurrentHashMap<>();
    private final ExecutorService receivers = Executors.newCachedThreadPool();
    /**
     * This is volatile so that polling threads see close() on their next check.
     */
    private volatile boolean running = true;

    public SqsService(AmazonSQS client) {
        this.client = client;
    }

    /**
     * 发送成功时 Result 带回消息 id；properties 作为字符串类型的消息属性发送，值为 null 的属性不发送
     */
    public Result sendStrMsg(String queueName, String msg, Map<String, String> properties, Integer delaySeconds) {
        try {
            // The URL lookup creates the queue if needed before sending; any failure here or below
            // becomes an error Result.
            SendMessageRequest request = new SendMessageRequest(queueUrl(queueName), msg).withDelaySeconds(delaySeconds);
            if (properties != null) {
                properties.forEach((name, value) -> {
                    if (value != null) {
                        request.addMessageAttributesEntry(name, new MessageAttributeValue().withDataType("String").withStringValue(value));
                    }
                });
            }
            return Result.getSuc().setRetObjs(client.sendMessage(request).getMessageId());
        } catch (Exception e) {
            log.error("send to queue {} failed", queueName, e);
            return Result.getError(e.getMessage());
        }
    }

    /**
     * 按 xplat.aws.sqs.receiver.maxNumberOfMessages 每次取消息，带回全部消息属性
     */
    public void queueReceiverListener(String queueName, AbsSQSListener listener) {
        // A wait time of 0 polls without long-poll waiting, and the pattern .* asks for every
        // message attribute.
        queueReceiverListener(queueName, "default", listener,
                Conf.getInt("xplat.aws.sqs.receiver.maxNumberOfMessages"), 0, new String[]{".*"});
    }

    public void queueReceiverListener(String queueName, String namespace, AbsSQSListener listener,
                                      int maxNumberOfMessages, int waitTimeSeconds, String[] attributeNames) {
        start(() -> {
            // For the queue orders, the thread is named sqs-default-orders.
            Thread.currentThread().setName("sqs-" + namespace + "-" + queueName);
            ReceiveMessageRequest request = new ReceiveMessageRequest().withMaxNumberOfMessages(maxNumberOfMessages)
                    .withWaitTimeSeconds(waitTimeSeconds).withMessageAttributeNames(attributeNames);
            while (running) {
                // This stays 0 after an exception, so a failing queue is retried once a second
                // rather than in a tight loop.
                int received = 0;
                try {
                    String queueUrl = queueUrl(queueName);
                    List<Message> messages = client.receiveMessage(request.withQueueUrl(queueUrl)).getMessages();
                    received = messages.size();
                    for (Message message : messages) {
                        Map<String, String> properties = new HashMap<>();
                        // Only string values are read; an attribute without one maps to null.
                        message.getMessageAttributes().forEach((name, value) -> properties.put(name, value.getStringValue()));
                        SqsData data = new SqsData(message.getMessageId(), message.getBody(), JSON.toJSONString(properties));
                        // A message that is not deleted, because the listener returned false or
                        // threw, is received again after its visibility timeout; a throw also
                        // skips the rest of this batch.
                        if (listener.cusListener(data)) {
                            client.deleteMessage(queueUrl, message.getReceiptHandle());
                        }
                    }
                } catch (Exception e) {
                    log.error("receive from queue {} failed", queueName, e);
                }
                // A queue that returned messages is polled again at once.
                if (received == 0) {
                    try {
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        // close() interrupts a sleeping loop, which then ends.
                        return;
                    }
                }
            }
        });
    }

    /**
     * 开始一个队列的拉取
     */
    protected void start(Runnable receiver) {
        receivers.execute(receiver);
    }

    private String queueUrl(String queueName) {
        // If createQueue fails, nothing is cached and the next call tries again.
        return queueUrls.computeIfAbsent(queueName, name -> client.createQueue(name).getQueueUrl());
    }

    /**
     * Clearing the flag first lets each loop exit at its next check, and shutdownNow interrupts
     * the loops that are sleeping.
     */
    public void close() {
        running = false;
        receivers.shutdownNow();
        client.shutdown();
    }
}
