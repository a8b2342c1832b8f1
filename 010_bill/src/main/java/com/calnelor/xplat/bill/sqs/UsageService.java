package com.calnelor.xplat.bill.sqs;

import com.calnelor.xplat.aws.sqs.SqsService;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class UsageService {
    private static final Logger log = LoggerFactory.getLogger(UsageService.class);
    @Autowired
    private SqsService sqsService;
    @Value("${xplat.aws.sqs.s3.bucketName.prefix}")
    private String sqsPrefix;
    @Autowired
    private UsageListener usageListener;

    /**
     * Subscribes usageListener at startup to the queue formed by the prefix of the settings and the
     * base name, giving "sit-tower_billing_usage" with the default prefix "sit-".
     */
    @PostConstruct
    public void init(){
        String queueName = "tower_billing_usage";
        String prefixQueueName = sqsPrefix + queueName;
        log.info("[队列名称]prefixQueueName:{}",prefixQueueName);
        sqsService.queueReceiverListener(prefixQueueName, usageListener);
    }
}
