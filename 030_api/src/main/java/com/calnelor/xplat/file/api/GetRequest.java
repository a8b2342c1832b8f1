/*
 * Deferred read whose apply call yields the content as an InputStream asynchronously.
 */
package com.calnelor.xplat.file.api;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public interface GetRequest {
    CompletableFuture<InputStream> apply();
}
