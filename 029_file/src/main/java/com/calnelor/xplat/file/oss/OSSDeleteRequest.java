/*
 * Deletes either a whole bucket or a single object, chosen by whether a key was given. Flags are
 * set fluently before apply().
 */
package com.calnelor.xplat.file.oss;

import com.aliyun.oss.model.DeleteObjectsRequest;
import com.calnelor.xplat.file.api.DeleteRequest;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;

public class OSSDeleteRequest implements DeleteRequest {
    /**
     * Sent to OSS as the quiet flag of the batch delete; it has no effect when the bucket itself
     * is deleted.
     */
    private boolean ignoreIfNotExists = false;
    private boolean isRecursive = false;
    private OSSContextHolder context;
    private String keyName;

    public OSSDeleteRequest(OSSContextHolder context) {
        this(context, null);
    }

    public OSSDeleteRequest(OSSContextHolder context, String keyName) {
        this.context = context;
        this.keyName = keyName;
    }

    @Override
    public CompletableFuture<Void> apply() {
        DeleteObjectsRequest deleteObjectsRequest = new DeleteObjectsRequest(context.getBucketName());
        // With no key, the bucket itself is deleted.
        if (keyName == null) {
            // Bucket deletion skips the ServiceInvoker and runs through runAsync on the default
            // pool.
            return CompletableFuture.runAsync(() -> context.getOssClient().deleteBucket(context.getBucketName()));
        }
        if (keyName != null) {
            deleteObjectsRequest.setKeys(Collections.singletonList(keyName));
        }
        deleteObjectsRequest.setQuiet(ignoreIfNotExists);
        // The single key is removed with a multi-object delete. The SDK result is dropped, so the
        // future completes with null.
        return context.getServiceInvoker().call(context.getOssClient()::deleteObjects, deleteObjectsRequest)
                .async().thenApply(x -> null);
    }

    @Override
    public DeleteRequest ignoreIfNotExists() {
        // apply() reads the flags when it is called, so they must be set before it.
        this.ignoreIfNotExists = true;
        return this;
    }

    @Override
    public DeleteRequest recursive() {
        this.isRecursive = true;
        return this;
    }
}
