/*
 * Upload request whose apply takes a content stream and a string metadata map, completing with no
 * value.
 */
package com.calnelor.xplat.file.api;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface PutRequest {
    CompletableFuture<Void> apply(final InputStream content, final Map<String, String> metadata);
}
