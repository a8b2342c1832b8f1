/*
 * One static map, shared by the whole process, from queue name to its listener.
 */
package com.calnelor.xplat.aws.cache;

import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 队列名到 @SQSListener 监听器的映射，由 SQSListenerHandler 在启动时发布
 */
public class MessageCache {
    public static Map<String, AbsSQSListener> sqsListenerMap = new HashMap<>();
}
