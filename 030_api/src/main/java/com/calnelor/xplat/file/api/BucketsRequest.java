/*
 * Deferred request whose apply call yields the bucket list asynchronously.
 */
package com.calnelor.xplat.file.api;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface BucketsRequest {
    CompletableFuture<List<Bucket>> apply();
}
