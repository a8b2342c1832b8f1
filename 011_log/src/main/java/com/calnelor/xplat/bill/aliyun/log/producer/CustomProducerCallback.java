/*
 * Handles the result of one asynchronous send to the Aliyun log producer. Success is only logged.
 * Failure is logged together with the item's JSON, and a DingTalk text alert goes out through
 * DingtalkStaticUtils using the stored token. Either way the shared counter is bumped, so a sender
 * can wait until every send has finished.
 */
package com.calnelor.xplat.bill.aliyun.log.producer;

import com.aliyun.openservices.aliyun.log.producer.Callback;
import com.aliyun.openservices.aliyun.log.producer.Result;
import com.aliyun.openservices.log.common.LogItem;
import com.calnelor.xplat.bill.aliyun.log.dingtalk.util.DingtalkStaticUtils;

import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * send采用Callback方式，在此回调中返回对应的结果。
 */
public class CustomProducerCallback implements Callback {

    private static final Logger LOGGER = LoggerFactory.getLogger(CustomProducerCallback.class);

    private final String project;
    private final String logStore;
    private final LogItem logItem;
    private final AtomicLong completed;
    /**
     * Passed on only in the failure branch, as the token for the DingTalk alert.
     */
    private final String accesstoken;

    CustomProducerCallback(String project, String logStore, LogItem logItem, AtomicLong completed, String accesstoken) {
        this.project = project;
        this.logStore = logStore;
        this.logItem = logItem;
        this.completed = completed;
        this.accesstoken = accesstoken;
    }

    @Override
    public void onCompletion(Result result) {
        if (result.isSuccessful()) {
            LOGGER.info("Send log successfully.");
        } else {
            LOGGER.error("Failed to send log, project={}, logStore={}, logItem={}, result={}", project, logStore, logItem.ToJsonString(), result);
            // The alert leaves out the log item itself, so the item's content appears only in the
            // error log.
            DingtalkStaticUtils.sendTextMessage(String.format("Failed to send log, project=%s, logStore=%s, result=%s", project, logStore, result), accesstoken);
        }
        // Counts finished sends, not successful ones, because it runs after both branches.
        completed.getAndIncrement();
    }
}
