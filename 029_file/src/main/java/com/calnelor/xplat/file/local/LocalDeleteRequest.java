/*
 * Deletes either a whole bucket directory or one key within it. The fluent ignoreIfNotExists and
 * recursive calls configure the request before apply runs. Both flags start false and can only be
 * set to true, so a flagged request keeps that behaviour on later apply calls.
 */
package com.calnelor.xplat.file.local;

import com.calnelor.xplat.file.api.DeleteRequest;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

public class LocalDeleteRequest implements DeleteRequest {
    private boolean ignoreIfNotExists = false;
    private boolean isRecursive = false;
    private LocalFileContextHolder context;
    /**
     * Null means the target is the bucket directory itself rather than a key inside it.
     */
    private String keyName = null;

    public LocalDeleteRequest(LocalFileContextHolder context) {
        this(context, null);
    }

    public LocalDeleteRequest(LocalFileContextHolder context, String keyName) {
        this.context = context;
        this.keyName = keyName;
    }

    /**
     * Rejects keys whose normalized absolute path leaves base. For example, base /data/b with key
     * ../x normalizes to /data/x and throws. The key "." normalizes to base itself and passes.
     */
    private static Path resolveKey(Path base, String key) {
        Path resolved = base.resolve(key);
        if (!resolved.toAbsolutePath().normalize().startsWith(base.toAbsolutePath().normalize())) {
            throw new IllegalArgumentException("invalid key: " + key);
        }
        return resolved;
    }

    /**
     * Children are deleted depth-first, so each directory is already empty when its own
     * Files.delete runs. With NOFOLLOW_LINKS, a symbolic link to a directory counts as a leaf, so
     * only the link is removed.
     */
    private void deleteDirectoryRecursion(Path path) throws IOException {
        if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
            try (DirectoryStream<Path> entries = Files.newDirectoryStream(path)) {
                for (Path entry: entries) {
                    deleteDirectoryRecursion(entry);
                }
            }
        }
        Files.delete(path);
    }

    @Override
    public CompletableFuture<Void> apply() {
        Path root = context.getWorkDir();
        Path objectPath = (keyName != null) ? resolveKey(root, keyName) : root;
        // A missing target without ignoreIfNotExists throws directly from apply rather than
        // returning a failed future. An invalid key also throws before this point.
        if (! Files.exists(objectPath)) {
            if (! ignoreIfNotExists) {
                throw new RuntimeException(objectPath + " is not exists");
            } else {
                return CompletableFuture.completedFuture(null);
            }
        } else {
            try {
                if (isRecursive) {
                    deleteDirectoryRecursion(objectPath);
                } else {
                    Files.delete(objectPath);
                }
                return CompletableFuture.completedFuture(null);
            } catch (Exception ex) {
                CompletableFuture<Void> future = new CompletableFuture<>();
                future.completeExceptionally(ex);
                return future;
            }
        }
    }

    @Override
    public DeleteRequest ignoreIfNotExists() {
        ignoreIfNotExists = true;
        return this;
    }

    @Override
    public DeleteRequest recursive() {
        isRecursive = true;
        return this;
    }
}
