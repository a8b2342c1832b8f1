/*
 * Holds the OSS client, the ServiceInvoker and a bucket name, which the OSS ref and request
 * classes read from and share. No field is reassigned after construction. The bucket name is null
 * when the context serves the all-buckets listing.
 */
package com.calnelor.xplat.file.oss;

import com.aliyun.oss.OSSClient;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;

/**
 * 保存相关运行时信息
 */
public class OSSContextHolder {
    private String bucketName;
    private OSSClient ossClient;
    private ServiceInvoker serviceInvoker;

    public OSSContextHolder(OSSClient ossClient, ServiceInvoker serviceInvoker, String bucketName) {
        this.ossClient = ossClient;
        this.serviceInvoker = serviceInvoker;
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public OSSClient getOssClient() {
        return ossClient;
    }

    public ServiceInvoker getServiceInvoker() {
        return serviceInvoker;
    }
}
