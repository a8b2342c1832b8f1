/*
 * Opens a key's file for reading and returns the stream in an already-completed future. The caller
 * owns the returned InputStream and must close it.
 */
package com.calnelor.xplat.file.local;

import com.calnelor.xplat.file.api.GetRequest;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

public class LocalGetRequest implements GetRequest {
    private LocalFileContextHolder context;
    private String keyName;

    public LocalGetRequest(LocalFileContextHolder context, String keyName) {
        this.context = context;
        this.keyName = keyName;
    }

    private static Path resolveKey(Path base, String key) {
        Path resolved = base.resolve(key);
        // The key's normalized absolute path must stay inside the bucket directory. For example,
        // ../other/f throws.
        if (!resolved.toAbsolutePath().normalize().startsWith(base.toAbsolutePath().normalize())) {
            throw new IllegalArgumentException("invalid key: " + key);
        }
        return resolved;
    }

    @Override
    public CompletableFuture<InputStream> apply() {
        try {
            // A missing file surfaces as an IOException through the failed future. An invalid key
            // or bucket name throws IllegalArgumentException directly.
            InputStream inputStream = Files.newInputStream(resolveKey(context.getWorkDir(), keyName));
            return CompletableFuture.completedFuture(inputStream);
        } catch (IOException e) {
            CompletableFuture<InputStream> future = new CompletableFuture<>();
            future.completeExceptionally(e);
            return future;
        }
    }
}
