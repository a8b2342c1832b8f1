/*
 * Wraps the log service producer for the one project and log store named in the bound properties.
 * init creates two executors and the producer, and destroy shuts them down in a fixed order.
 * sendWithFuture hands a batch to the producer and attaches a CustomProducerFutureCallback that
 * runs on the cached pool. sendWithCallback queues a single item on the fixed pool, where the
 * producer send runs with a CustomProducerCallback. Errors thrown while queuing are logged, and in
 * sendWithFuture they are also posted to DingTalk with the configured token. Both send methods
 * depend on the objects init creates.
 */
package com.calnelor.xplat.bill.aliyun.log.producer;

import com.alibaba.fastjson.JSON;
import com.aliyun.openservices.aliyun.log.producer.LogProducer;
import com.aliyun.openservices.aliyun.log.producer.Producer;
import com.aliyun.openservices.aliyun.log.producer.ProducerConfig;
import com.aliyun.openservices.aliyun.log.producer.ProjectConfig;
import com.aliyun.openservices.aliyun.log.producer.ProjectConfigs;
import com.aliyun.openservices.aliyun.log.producer.Result;
import com.aliyun.openservices.aliyun.log.producer.errors.LogSizeTooLargeException;
import com.aliyun.openservices.aliyun.log.producer.errors.MaxBatchCountExceedException;
import com.aliyun.openservices.aliyun.log.producer.errors.ProducerException;
import com.aliyun.openservices.aliyun.log.producer.errors.TimeoutException;
import com.aliyun.openservices.log.common.LogItem;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.calnelor.xplat.bill.aliyun.log.config.AliyunLogProperties;
import com.calnelor.xplat.bill.aliyun.log.dingtalk.util.DingtalkStaticUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.stereotype.Component;

@Component
@AutoConfigureAfter({AliyunLogProperties.class})
public class AliyunLogProducer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AliyunLogProducer.class);

    @Autowired
    AliyunLogProperties aliyunLogProperties;
    @Value("${aliyun.dingtalk.accesstoken}")
    private String accesstoken;

    // One instance, built in init, is shared by both send paths and closed in destroy.
    private Producer producer;

    // Runs the future callbacks. A cached pool reuses idle threads and creates new ones as needed,
    // so callbacks do not queue behind each other.
    private ExecutorService FUTURE_EXECUTOR_SERVICE;
    // Ten fixed threads run the send calls of sendWithCallback, and further submissions wait in
    // the pool's unbounded queue.
    private ExecutorService CALLBACK_EXECUTOR_SERVICE;

    @PostConstruct
    void init() {
        FUTURE_EXECUTOR_SERVICE = Executors.newCachedThreadPool();
        CALLBACK_EXECUTOR_SERVICE = Executors.newFixedThreadPool(10);
        // The producer is built from a ProjectConfigs that holds exactly one entry, for the
        // configured project.
        producer = new LogProducer(new ProducerConfig(buildProjectConfigs()));
    }

    // The send executor is drained first so queued sends still reach an open producer. The
    // producer is closed before the future executor, so futures it settles while closing
    // still have threads to run their callbacks.
    @PreDestroy
    void destroy() {
        shutdownAndWait(CALLBACK_EXECUTOR_SERVICE, "CALLBACK_EXECUTOR_SERVICE");

        try {
            // If close is interrupted or fails, the error is only logged, so the future executor
            // below is still shut down.
            producer.close();
        } catch (InterruptedException e) {
            LOGGER.warn("The current thread has been interrupted from close.");
        } catch (ProducerException e) {
            LOGGER.info("Failed to close producer, e=", e);
        }

        shutdownAndWait(FUTURE_EXECUTOR_SERVICE, "EXECUTOR_SERVICE");
    }

    // An interrupt is logged and the wait retried, so this blocks until every queued task has
    // finished.
    private static void shutdownAndWait(ExecutorService executor, String name) {
        executor.shutdown();
        while(!executor.isTerminated()) {
            try {
                executor.awaitTermination(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LOGGER.warn(name + " await interrupted.");
            }
        }
    }

    ProjectConfigs buildProjectConfigs() {
        ProjectConfigs projectConfigs = new ProjectConfigs();
        projectConfigs.put(buildProjectConfig());
        return projectConfigs;
    }

    // Writing uses the same endpoint and key pair as the query Client defined in
    // LogStoreConfiguration.
    ProjectConfig buildProjectConfig() {
        String project = aliyunLogProperties.getProject();
        String endpoint = aliyunLogProperties.getEndpoint();
        String accessKeyId = aliyunLogProperties.getAccessKeyId();
        String accessKeySecret = aliyunLogProperties.getAccessKeySecret();
        return new ProjectConfig(project, endpoint, accessKeyId, accessKeySecret);
    }

    /**
     * 采用Future send的方式，需监听结果。对发送结果的异常进行捕捉，打印日志。
     */
    public void sendWithFuture(List<LogItem> logItems) {
        // Each call gets a fresh counter, shared with this call's callback, which raises it once
        // the future settles, whether in success or failure.
        AtomicLong completed = new AtomicLong(0);
        try {
            String project = aliyunLogProperties.getProject();
            String logStore = aliyunLogProperties.getLogStore();
            // The whole batch is serialised to JSON for this info line, so its cost grows with the
            // batch size.
            LOGGER.info("sendWithFuture " +project + " " + logStore + " " + JSON.toJSONString(logItems));
            // send can throw before the batch is queued, and the catch blocks below handle that
            // case.
            ListenableFuture<Result> f = producer.send(project, logStore, logItems);
            // The callback runs on FUTURE_EXECUTOR_SERVICE, not on the thread that called this
            // method.
            Futures.addCallback(f, new CustomProducerFutureCallback(project, logStore, logItems, completed,accesstoken),
                    FUTURE_EXECUTOR_SERVICE);
        } catch (InterruptedException e) {
            LOGGER.warn("The current thread has been interrupted during send logs.");
        } catch (Exception e) {
            // The exception types are told apart with instanceof inside a single catch. Each
            // branch logs and posts a matching DingTalk text, where the exception's toString fills
            // the %s.
            if (e instanceof MaxBatchCountExceedException) {
                LOGGER.error("The logs exceeds the maximum batch count, e={}", e);
                DingtalkStaticUtils.sendTextMessage(String.format("The logs exceeds the maximum batch count, e=%s", e), accesstoken);

            } else if (e instanceof LogSizeTooLargeException) {
                LOGGER.error("The size of log is larger than the maximum allowable size, e={}", e);
                DingtalkStaticUtils.sendTextMessage(String.format("The size of log is larger than the maximum allowable size, e=%s",e), accesstoken);
            } else if (e instanceof TimeoutException) {
                LOGGER.error("The time taken for allocating memory for the logs has surpassed., e={}", e);
                DingtalkStaticUtils.sendTextMessage(String.format("The time taken for allocating memory for the logs has surpassed., e=%s", e), accesstoken);
            }else {
                LOGGER.error("Failed to send logs, e=", e);
                DingtalkStaticUtils.sendTextMessage(String.format("Failed to send logs, e=%s", e), accesstoken);
            }
        }

        LOGGER.info("Send complete, completed={}", completed.get());
    }

    /**
     * 采用Callback send的方式，在回调中监听结果。对发送结果的异常进行捕捉，打印日志。
     */
    public void sendWithCallback(final LogItem logItem) {
        AtomicLong completed = new AtomicLong(0);
        // The send runs on one of the ten callback threads, so this method returns once the task
        // is queued. Exceptions from send surface only inside run.
        CALLBACK_EXECUTOR_SERVICE.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String project = aliyunLogProperties.getProject();
                    String logStore = aliyunLogProperties.getLogStore();
                    // Unlike sendWithFuture, this form sends one item, with the topic and source
                    // from Utils, and passes a callback object instead of returning a future.
                    producer.send(project, logStore, Utils.getTopic(), Utils.getSource(), logItem,
                            new CustomProducerCallback(project, logStore, logItem, completed,accesstoken));
                } catch (InterruptedException e) {
                    LOGGER.warn("The current thread has been interrupted during send logs.");
                } catch (Exception e) {
                    // Failures on this path are only logged and no DingTalk message is sent. A
                    // MaxBatchCountExceedException falls through to the generic branch.
                    if (e instanceof LogSizeTooLargeException) {
                        LOGGER.error("The size of log is larger than the maximum allowable size, e={}", e);
                    } else if (e instanceof TimeoutException) {
                        LOGGER.error("The time taken for allocating memory for the logs has surpassed., e={}", e);
                    } else {
                        LOGGER.error("Failed to send log, logItem={}, e=", logItem, e);
                    }
                }
            }
        });

        LOGGER.info("All log complete, completed={}", completed.get());
    }

}
