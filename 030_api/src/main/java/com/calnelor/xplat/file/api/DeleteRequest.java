/*
 * Deletion builder; the option methods return a DeleteRequest, so they chain before apply.
 */
package com.calnelor.xplat.file.api;

import java.util.concurrent.CompletableFuture;

public interface DeleteRequest {

    DeleteRequest ignoreIfNotExists();

    DeleteRequest recursive();

    CompletableFuture<Void> apply();
}
