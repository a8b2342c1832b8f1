/*
 * Writes a stream to a key's file inside the bucket directory and overwrites any existing file.
 * Intermediate folders named in the key are created first. The returned future is already
 * complete.
 */
package com.calnelor.xplat.file.local;

import com.calnelor.xplat.file.api.PutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class LocalPutRequest implements PutRequest {
    private LocalFileContextHolder context;
    private String keyName;

    public LocalPutRequest(LocalFileContextHolder context, String keyName) {
        this.context = context;
        this.keyName = keyName;
    }

    private static Path resolveKey(Path base, String key) {
        Path resolved = base.resolve(key);
        if (!resolved.toAbsolutePath().normalize().startsWith(base.toAbsolutePath().normalize())) {
            throw new IllegalArgumentException("invalid key: " + key);
        }
        return resolved;
    }

    @Override
    public CompletableFuture<Void> apply(InputStream content, Map<String, String> metadata) {
        try {
            Path target = resolveKey(context.getWorkDir(), keyName);
            // Parent folders come from the key's own path elements. For example, a/b/c.txt has
            // three names, so subpath(0, 2) gives a/b, which is created under the bucket
            // directory. createDirectories also creates a missing bucket directory, while a
            // single-name key in a missing bucket fails at the copy.
            Path subPath = Paths.get(keyName);
            if (subPath.getNameCount() > 1) {
                Files.createDirectories(context.getWorkDir().resolve(subPath.subpath(0, subPath.getNameCount() - 1)));
            }
            // REPLACE_EXISTING overwrites a previous file. The content stream is read to its end,
            // but this method does not close it.
            Files.copy(content, target, StandardCopyOption.REPLACE_EXISTING);
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            CompletableFuture<Void> future = new CompletableFuture<>();
            future.completeExceptionally(e);
            return future;
        }
    }
}
