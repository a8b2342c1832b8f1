/*
 * Handle to one object in a bucket, with async metadata and existence queries, plus delete, put
 * and get request builders.
 */
package com.calnelor.xplat.file.api;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface ObjectRef {
    String bucket();

    String name();

    CompletableFuture<Map<String, String>> metadata();

    CompletableFuture<Boolean> exists();

    DeleteRequest delete();

    PutRequest put();

    GetRequest get();
}
