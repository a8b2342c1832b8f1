/*
 * Keeps one SQS client and its service wrapper per process: the constructor reads endpoint, region
 * and keys from Conf, and the channel decides both the endpoint and whether receivers wait for
 * startTask. sqsService must merge the Spring properties before the first getInst, because a built
 * instance is never rebuilt and later Conf changes don't reach it.
 */
package com.calnelor.xplat.aws.sqs.singleton;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.spring.utils.SpringBootAssit;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplat.aws.sqs.SqsStandaloneServiceImpl;

import java.util.Properties;

import net.wicp.tams.common.Conf;

/**
 * 进程内唯一的 SqsService，按 Conf 里 xplat.aws.sqs.* 的设置连接 SQS；standalone 渠道连 standalone-path
 */
public class SqsClientSingleton {
    /**
     * volatile lets the unlocked first check in getInst see a fully constructed instance.
     */
    private static volatile SqsClientSingleton inst;

    private final SqsService sqs;

    private SqsClientSingleton() {
        // Only the exact string standalone selects the standalone path and
        // SqsStandaloneServiceImpl; any other channel, null included, uses xplat.aws.sqs.endpoint
        // and the plain service.
        boolean standalone = "standalone".equals(AwsHelper.getChanneType());
        String endpoint = standalone ? AwsHelper.getStandalonePath() : Conf.get("xplat.aws.sqs.endpoint");
        AmazonSQS client = AmazonSQSClientBuilder.standard()
                .withEndpointConfiguration(new EndpointConfiguration(endpoint, Conf.get("xplat.aws.sqs.region")))
                .withCredentials(new AWSStaticCredentialsProvider(
                        new BasicAWSCredentials(Conf.get("xplat.aws.sqs.accessKey"), Conf.get("xplat.aws.sqs.secretKey"))))
                .build();
        sqs = standalone ? new SqsStandaloneServiceImpl(client) : new SqsService(client);
    }

    public static SqsClientSingleton getInst() {
        if (inst == null) {
            synchronized (SqsClientSingleton.class) {
                if (inst == null) {
                    inst = new SqsClientSingleton();
                }
            }
        }
        return inst;
    }

    public SqsService getSqs() {
        return sqs;
    }

    /**
     * Spring 的工厂方法：先把 SpringBootAssit 汇总的设置写进 Conf，再取单例的 SqsService
     */
    public static SqsService sqsService(SpringBootAssit springBootAssit) {
        Properties props = new Properties();
        props.putAll(springBootAssit.findAllProps());
        Conf.overProp(props);
        return getInst().getSqs();
    }
}
