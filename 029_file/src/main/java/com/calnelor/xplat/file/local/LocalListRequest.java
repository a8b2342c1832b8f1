/*
 * Lists the direct children of the bucket directory, or of a sub-folder named by the prefix, as
 * BucketObjects that carry only a file name. Files and subdirectories are both included, and the
 * listing does not recurse. The no-argument apply delegates with a null prefix, which means the
 * bucket root.
 */
package com.calnelor.xplat.file.local;

import com.calnelor.xplat.file.api.BucketObject;
import com.calnelor.xplat.file.api.ListRequest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class LocalListRequest implements ListRequest {
    private LocalFileContextHolder context;

    public LocalListRequest(LocalFileContextHolder context) {
        this.context = context;
    }

    /**
     * The prefix is a relative path, not a name prefix. For example, "docs" lists the folder docs,
     * not entries whose names begin with docs. A prefix that normalizes outside the bucket throws.
     */
    private static Path resolveKey(Path base, String key) {
        Path resolved = base.resolve(key);
        if (!resolved.toAbsolutePath().normalize().startsWith(base.toAbsolutePath().normalize())) {
            throw new IllegalArgumentException("invalid prefix: " + key);
        }
        return resolved;
    }

    @Override
    public CompletableFuture<List<BucketObject>> apply(String prefix) {
        Path folderPath = context.getWorkDir();
        if (prefix != null) {
            folderPath = resolveKey(folderPath, prefix);
        }
        // A prefix that names a file or a missing path gives an empty list, not an error.
        if (Files.isDirectory(folderPath)) {
            try (Stream<Path> children = Files.list(folderPath)) {
                return CompletableFuture.completedFuture(
                        children.map(
                                folder -> {
                                    BucketObject bucketObject = new BucketObject();
                                    // Only the last path element is kept. Listing prefix a/b
                                    // returns "c" for a/b/c, not "a/b/c".
                                    bucketObject.setName(folder.getFileName().toString());
                                    return bucketObject;
                                }
                        ).collect(Collectors.toList()));
            } catch (IOException e) {
                // An IOException while listing also gives an empty list, indistinguishable from an
                // empty folder.
                return CompletableFuture.completedFuture(Collections.emptyList());
            }
        } else {
            return CompletableFuture.completedFuture(Collections.emptyList());
        }
    }

    @Override
    public CompletableFuture<List<BucketObject>> apply() {
        return apply(null);
    }
}
