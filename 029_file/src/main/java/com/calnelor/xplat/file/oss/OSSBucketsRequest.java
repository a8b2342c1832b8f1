/*
 * Lists every bucket the client can see by calling listBuckets through the invoker. Each SDK
 * bucket is mapped to the API's Bucket model, copying its name, owner, location and creation date.
 */
package com.calnelor.xplat.file.oss;

import com.calnelor.xplat.file.api.Bucket;
import com.calnelor.xplat.file.api.BucketsRequest;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

public class OSSBucketsRequest implements BucketsRequest {
    private OSSContextHolder context;

    public OSSBucketsRequest(OSSContextHolder context) {
        this.context = context;
    }

    @Override
    public CompletableFuture<List<Bucket>> apply() {
        return context.getServiceInvoker().call(context.getOssClient()::listBuckets).async().thenApply(list -> {
            return list.stream().map(b -> {
                Bucket bucket = new Bucket(b.getName());
                // Owner and creation date are read with no null check. An entry missing either
                // fails the whole future with a NullPointerException.
                bucket.setOwner(b.getOwner().getDisplayName());
                bucket.setOwnerId(b.getOwner().getId());
                bucket.setLocation(b.getLocation());
                bucket.setCreationDate(b.getCreationDate().toString());
                return bucket;
            }).collect(Collectors.toList());
        });
    }
}
