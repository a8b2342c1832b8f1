/*
 * Receives the outcome of one batch sent by AliyunLogProducer.sendWithFuture. A success is logged;
 * a failure is logged and posted to DingTalk with the stored robot token. Either way the shared
 * counter goes up by one. A ResultFailedException is unpacked to its Result so the message can
 * name the project and log store, while any other Throwable is reported as it is.
 */
package com.calnelor.xplat.bill.aliyun.log.producer;

import com.aliyun.openservices.aliyun.log.producer.Result;
import com.aliyun.openservices.aliyun.log.producer.errors.ResultFailedException;
import com.aliyun.openservices.log.common.LogItem;
import com.google.common.util.concurrent.FutureCallback;
import com.calnelor.xplat.bill.aliyun.log.dingtalk.util.DingtalkStaticUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.checkerframework.checker.nullness.qual.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * send采用Future方式，需业务侧监听结果，在此回调中返回对应的结果。
 */
public class CustomProducerFutureCallback implements FutureCallback<Result> {

    private static final Logger LOGGER = LoggerFactory.getLogger(CustomProducerFutureCallback.class);

    private final String project;
    private final String logStore;
    private final List<LogItem> logItems;
    /**
     * Shared with the sending call. It counts settled futures, so one batch adds exactly one
     * whatever its number of items.
     */
    private final AtomicLong completed;
    /**
     * DingtalkStaticUtils appends this token to the webhook prefix for each failure alert.
     */
    private final String accesstoken;

    /**
     * This form keeps no token of its own, and AliyunLogProducer uses the five-argument form
     * below.
     */
    CustomProducerFutureCallback(String project, String logStore, List<LogItem> logItems, AtomicLong completed) {
        this.project = project;
        this.logStore = logStore;
        this.logItems = logItems;
        this.completed = completed;
        this.accesstoken ="";
    }
    CustomProducerFutureCallback(String project, String logStore, List<LogItem> logItems, AtomicLong completed,String accesstoken) {
        this.project = project;
        this.logStore = logStore;
        this.logItems = logItems;
        this.completed = completed;
        this.accesstoken = accesstoken;
    }

    @Override
    public void onSuccess(@Nullable Result result) {
        //在这里增加成功send的监听信息
        LOGGER.info("Send logs successfully.");
        completed.getAndIncrement();
    }

    @Override
    public void onFailure(Throwable t) {
        if (t instanceof ResultFailedException) {
            Result result = ((ResultFailedException) t).getResult();
            LOGGER.error("Failed to send logs, project={}, logStore={}, result={}", project, logStore, result);
            DingtalkStaticUtils.sendTextMessage(String.format("Failed to send logs, project=%s, logStore=%s, result=%s", project, logStore, result),accesstoken);
        } else {
            LOGGER.error("Failed to send log, e=", t);
            DingtalkStaticUtils.sendTextMessage(String.format("Failed to send log, e=%s", t),accesstoken);
        }
        // The count is raised after reporting, so a failure also increases completed.
        completed.getAndIncrement();
    }
}
