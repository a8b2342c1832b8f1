/*
 * Uploads a stream to one key with caller-supplied user metadata. putObject is sent through the
 * invoker, and the SDK result is discarded so the future completes with null.
 */
package com.calnelor.xplat.file.oss;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.ObjectMetadata;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;
import com.calnelor.xplat.file.api.PutRequest;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class OSSPutRequest implements PutRequest {
    private OSSContextHolder context;
    private String keyName;

    public OSSPutRequest(OSSContextHolder context, String keyName) {
        this.context = context;
        this.keyName = keyName;
    }

    @Override
    public CompletableFuture<Void> apply(InputStream content, Map<String, String> metadata) {
        // Only user metadata goes into the ObjectMetadata; no content length or content type is
        // set here.
        ObjectMetadata ossMetadata = toOSSMetaDate(metadata);
        ServiceInvoker serviceInvoker = context.getServiceInvoker();
        OSSClient ossClient = context.getOssClient();
        return serviceInvoker.call(ossClient::putObject, context.getBucketName(), keyName, content, ossMetadata)
                .async().thenApply(x -> null);
    }

    private ObjectMetadata toOSSMetaDate(Map<String, String> metadata) {
        ObjectMetadata meta = new ObjectMetadata();
        // The caller's map becomes the user metadata as given; no keys are added, renamed or
        // filtered in this method.
        meta.setUserMetadata(metadata);
        return meta;
    }
}
