/*
 * Handle to one named bucket, giving object handles, listing and deletion requests, and async
 * existence and creation calls.
 */
package com.calnelor.xplat.file.api;

import java.util.concurrent.CompletableFuture;

public interface BucketRef {

    ObjectRef obj(final String objName);

    ListRequest objs();

    String name();

    CompletableFuture<Boolean> exists();

    /**
     * The flag is a boxed Boolean, so null is also accepted.
     */
    CompletableFuture<Bucket> create(final Boolean isMustNotExists);

    DeleteRequest delete();
}
