/*
 * Asynchronous listing of bucket objects, with an overload taking an object-name prefix argument.
 */
package com.calnelor.xplat.file.api;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface ListRequest {
    CompletableFuture<List<BucketObject>> apply(final String objNamePrefix);

    CompletableFuture<List<BucketObject>> apply();
}
