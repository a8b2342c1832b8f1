/*
 * Static AWS settings held for the process, plus queue-name building.
 */
package com.calnelor.xplat.aws.common;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import net.wicp.tams.common.Conf;

/**
 * aws 公共设置：渠道（default 或 standalone）、单机服务地址，以及队列名的环境前缀
 */
public class AwsHelper {
    @Getter
    @Setter
    private static String channeType = "default";
    @Getter
    @Setter
    private static String standalonePath;

    /**
     * 队列名加上环境前缀 xplat.aws.sqs.s3.bucketName.prefix，与计费中心拼队列名的方式相同
     */
    public static String buildQueueName(String queueName) {
        // A null setting becomes "", so with the prefix dev- the queue orders becomes dev-orders,
        // and with no prefix it stays orders.
        return Objects.toString(Conf.get("xplat.aws.sqs.s3.bucketName.prefix"), "") + queueName;
    }
}
