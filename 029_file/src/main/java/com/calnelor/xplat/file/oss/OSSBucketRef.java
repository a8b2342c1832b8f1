/*
 * Represents one OSS bucket, named by the shared OSSContextHolder, and turns bucket operations
 * into futures. Existence checks go through the ServiceInvoker. Delete, listing and object lookups
 * hand the same context to request or ref objects. Create first checks existence and then calls
 * createBucket only when the bucket is absent.
 */
package com.calnelor.xplat.file.oss;

import com.calnelor.xplat.file.api.Bucket;
import com.calnelor.xplat.file.api.BucketRef;
import com.calnelor.xplat.file.api.DeleteRequest;
import com.calnelor.xplat.file.api.ListRequest;
import com.calnelor.xplat.file.api.ObjectRef;

import java.util.concurrent.CompletableFuture;

public class OSSBucketRef implements BucketRef {
    private OSSContextHolder context;

    public OSSBucketRef(OSSContextHolder context) {
        this.context = context;
    }

    @Override
    public CompletableFuture<Bucket> create(Boolean failsIfExists) {
        return exists().thenApply(exists -> {
            if (failsIfExists && exists) {
                throw new RuntimeException("Exist same name");
            }
            return exists;
        }).thenApplyAsync(exists -> {
            // This stage runs on the default async pool and calls the client directly, not through
            // the ServiceInvoker. When the bucket already existed, the returned Bucket carries
            // only its name.
            Bucket xplatBucket = new Bucket(context.getBucketName());
            if (!exists) {
                com.aliyun.oss.model.Bucket bucket = context.getOssClient().createBucket(context.getBucketName());
                // The SDK builds this result itself: it may carry no creation date and no owner.
                if (bucket.getCreationDate() != null) {
                    xplatBucket.setCreationDate(bucket.getCreationDate().toString());
                }
                xplatBucket.setLocation(bucket.getLocation());
                if (bucket.getOwner() != null) {
                    xplatBucket.setOwner(bucket.getOwner().getDisplayName());
                    xplatBucket.setOwnerId(bucket.getOwner().getId());
                }
            }
            return xplatBucket;
        });
    }

    @Override
    public DeleteRequest delete() {
        return new OSSDeleteRequest(context);
    }

    @Override
    public CompletableFuture<Boolean> exists() {
        // Asks OSS whether the bucket exists through the invoker; async() turns the call into a
        // future of the answer.
        return context.getServiceInvoker().call(context.getOssClient()::doesBucketExist,
                context.getBucketName()).async();
    }

    @Override
    public ObjectRef obj(String name) {
        return new OSSObjectRef(context, name);
    }

    @Override
    public ListRequest objs() {
        return new OSSListRequest(context);
    }

    @Override
    public String name() {
        return context.getBucketName();
    }
}
