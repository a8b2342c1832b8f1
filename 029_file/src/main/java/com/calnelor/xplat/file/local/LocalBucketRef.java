/*
 * Treats one bucket as a directory under the local root, taking every path from the shared
 * LocalFileContextHolder. create and exists check the work directory synchronously and return
 * already-completed futures. delete, obj and objs pass the same context to request objects that
 * act only when applied.
 */
package com.calnelor.xplat.file.local;

import com.calnelor.xplat.file.api.Bucket;
import com.calnelor.xplat.file.api.BucketRef;
import com.calnelor.xplat.file.api.DeleteRequest;
import com.calnelor.xplat.file.api.ListRequest;
import com.calnelor.xplat.file.api.ObjectRef;

import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

public class LocalBucketRef implements BucketRef {
    private LocalFileContextHolder context;

    public LocalBucketRef(LocalFileContextHolder localFileContextHolder) {
        context = localFileContextHolder;
    }

    @Override
    public CompletableFuture<Bucket> create(Boolean failsIfExists) {
        // failsIfExists is unboxed here, so a null argument throws NullPointerException instead of
        // returning a failed future. getWorkDir also throws IllegalArgumentException directly when
        // the name escapes the root.
        if (failsIfExists && Files.exists(context.getWorkDir())) {
            CompletableFuture<Bucket> future = new CompletableFuture<>();
            future.completeExceptionally(new RuntimeException("already exists"));
            return future;
        }

        if (! Files.exists(context.getWorkDir())) {
            try {
                // createDirectory makes only the last level. A missing root therefore fails with
                // an IOException reported through the future, and so does a directory created by
                // another caller between the check and this call.
                Files.createDirectory(context.getWorkDir());
            } catch (IOException e) {
                CompletableFuture<Bucket> future = new CompletableFuture<>();
                future.completeExceptionally(e);
                return future;
            }
        }

        return CompletableFuture.completedFuture(new Bucket(context.getBucketName()));
    }

    @Override
    public DeleteRequest delete() {
        return new LocalDeleteRequest(context);
    }

    @Override
    public CompletableFuture<Boolean> exists() {
        return CompletableFuture.completedFuture(Files.exists(context.getWorkDir()));
    }

    @Override
    public ObjectRef obj(String name) {
        return new LocalObjectRef(context, name);
    }

    @Override
    public ListRequest objs() {
        return new LocalListRequest(context);
    }

    @Override
    public String name() {
        return context.getBucketName();
    }
}
