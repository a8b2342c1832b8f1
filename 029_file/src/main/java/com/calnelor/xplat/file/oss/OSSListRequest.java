/*
 * Lists the objects in one bucket, optionally filtered by key prefix, by calling listObjects
 * through the invoker. Each object summary is mapped to a BucketObject that holds only its key and
 * size.
 */
package com.calnelor.xplat.file.oss;

import com.aliyun.oss.OSSClient;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;
import com.calnelor.xplat.file.api.BucketObject;
import com.calnelor.xplat.file.api.ListRequest;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

public class OSSListRequest implements ListRequest {
    private OSSClient client;
    private String name;
    private ServiceInvoker serviceInvoker;

    public OSSListRequest(OSSContextHolder context) {
        this.client = context.getOssClient();
        this.name = context.getBucketName();
        this.serviceInvoker = context.getServiceInvoker();
    }

    @Override
    public CompletableFuture<List<BucketObject>> apply(String prefix) {
        // A single listObjects call is made, so only the summaries in the one listing it returns
        // are mapped; no next marker is followed.
        return this.serviceInvoker.call(client::listObjects, name, prefix).async()
                .thenApply(lists -> lists.getObjectSummaries().stream().map(
                        summary -> {
                            BucketObject bucketObject = new BucketObject();
                            bucketObject.setName(summary.getKey());
                            bucketObject.setSize(summary.getSize());
                            return bucketObject;
                        }).collect(Collectors.toList()));
    }

    @Override
    public CompletableFuture<List<BucketObject>> apply() {
        // A null prefix is passed straight to listObjects, so the listing is not filtered by
        // prefix.
        return this.apply(null);
    }
}
