/*
 * Holder of the local cluster settings, in one eagerly created instance.
 */
package com.calnelor.xplat.aws.entity;

import lombok.Data;

/**
 * 本地集群的参数，由 SpringBootAssit 从 xplat.aws.profile.* 读入
 */
@Data
public class LocalCLusterProperties {
    /**
     * getInstance always returns this object, and its setters are public, so a value set anywhere
     * is seen by every reader.
     */
    private static final LocalCLusterProperties INSTANCE = new LocalCLusterProperties();

    private String channel;
    private String standalonePath;
    private Integer threadPoolSize;
    private Integer threadPoolWaitTime;
    private Integer messageRefuseSize;
    private Integer messageCompressSize;
    private Integer queueSize;
    private Integer heartBeatInterval;
    private Integer qps;

    public static LocalCLusterProperties getInstance() {
        return INSTANCE;
    }
}
