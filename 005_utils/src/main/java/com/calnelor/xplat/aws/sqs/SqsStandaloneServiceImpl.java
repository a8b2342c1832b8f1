/*
 * Holds back the parent's start for each receiver until startTask runs, then starts the queued
 * ones in order and passes later ones straight through.
 */
package com.calnelor.xplat.aws.sqs;

import com.amazonaws.services.sqs.AmazonSQS;

import java.util.ArrayList;
import java.util.List;

/**
 * 单机渠道（xplat.aws.profile.channel=standalone）的 SqsService：连 standalone-path 上的服务；
 * 订阅先登记，SQSListenerHandler 调 startTask 后才开始拉取
 */
public class SqsStandaloneServiceImpl extends SqsService {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean started;

    public SqsStandaloneServiceImpl(AmazonSQS client) {
        super(client);
    }

    @Override
    protected synchronized void start(Runnable receiver) {
        if (started) {
            super.start(receiver);
        } else {
            pending.add(receiver);
        }
    }

    /**
     * Sharing the instance lock with start means no receiver slips between setting started and
     * draining pending; a second call finds pending empty.
     */
    public synchronized void startTask() {
        started = true;
        pending.forEach(super::start);
        pending.clear();
    }
}
