/*
 * Handle for one object key within a bucket. exists() and metadata() query OSS at once through the
 * invoker. delete(), get() and put() return request objects that share this context and key, and
 * these act only when applied.
 */
package com.calnelor.xplat.file.oss;

import com.aliyun.oss.model.ObjectMetadata;
import com.calnelor.xplat.file.api.DeleteRequest;
import com.calnelor.xplat.file.api.GetRequest;
import com.calnelor.xplat.file.api.ObjectRef;
import com.calnelor.xplat.file.api.PutRequest;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class OSSObjectRef implements ObjectRef {
    private OSSContextHolder context;
    private String keyName;

    public OSSObjectRef(OSSContextHolder context, String keyName) {
        this.context = context;
        this.keyName = keyName;
    }

    @Override
    public String bucket() {
        return context.getBucketName();
    }

    @Override
    public String name() {
        return keyName;
    }

    @Override
    public DeleteRequest delete() {
        // Passing the key makes OSSDeleteRequest remove this object rather than the bucket. With a
        // null keyName the same call would delete the whole bucket.
        return new OSSDeleteRequest(context, keyName);
    }

    @Override
    public CompletableFuture<Boolean> exists() {
        return context.getServiceInvoker().call(context.getOssClient()::doesObjectExist,
                context.getBucketName(), keyName).async();
    }

    @Override
    public GetRequest get() {
        return new OSSGetRequest(context, keyName);
    }

    @Override
    public CompletableFuture<Map<String, String>> metadata() {
        // Only the user-defined metadata map is returned; the system headers in ObjectMetadata are
        // discarded.
        return context.getServiceInvoker().call(context.getOssClient()::getObjectMetadata, context.getBucketName(),
                keyName).async().thenApply(ObjectMetadata::getUserMetadata);
    }

    @Override
    public PutRequest put() {
        return new OSSPutRequest(context, keyName);
    }
}
