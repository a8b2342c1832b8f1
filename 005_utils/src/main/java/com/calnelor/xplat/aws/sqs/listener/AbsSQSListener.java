package com.calnelor.xplat.aws.sqs.listener;

import com.calnelor.xplat.aws.SqsData;

/**
 * SQS 监听器：cusListener 处理一条消息，返回 true 时消息从队列删除，否则在可见性超时后重新投递
 */
public abstract class AbsSQSListener {

    public abstract boolean cusListener(SqsData msg);
}
