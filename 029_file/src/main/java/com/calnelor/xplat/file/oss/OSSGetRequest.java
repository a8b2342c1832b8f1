/*
 * Fetches one object's content. The client, invoker and bucket name are copied out of the context
 * at construction, and apply() calls getObject through the invoker.
 */
package com.calnelor.xplat.file.oss;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.OSSObject;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;
import com.calnelor.xplat.file.api.GetRequest;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public class OSSGetRequest implements GetRequest {
    private ServiceInvoker serviceInvoker;
    private OSSClient ossClient;
    private String bucketName;
    private String keyName;

    public OSSGetRequest(OSSContextHolder context, String keyName) {
        this.serviceInvoker = context.getServiceInvoker();
        this.ossClient = context.getOssClient();
        this.bucketName = context.getBucketName();
        this.keyName = keyName;
    }

    @Override
    public CompletableFuture<InputStream> apply() {
        // The OSSObject wrapper is dropped after the call; only its content stream reaches the
        // caller.
        return serviceInvoker.call(ossClient::getObject, bucketName, keyName).async().thenApply(OSSObject::getObjectContent);
    }
}
