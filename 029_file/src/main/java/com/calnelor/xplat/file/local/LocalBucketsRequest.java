/*
 * Lists buckets as the immediate subdirectories of the root and returns each folder name as a
 * Bucket. The work runs synchronously, and the future is already complete when returned. Only
 * getRootDir is read, so the context's null bucket name is never resolved here.
 */
package com.calnelor.xplat.file.local;

import com.calnelor.xplat.file.api.Bucket;
import com.calnelor.xplat.file.api.BucketsRequest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class LocalBucketsRequest implements BucketsRequest {
    private LocalFileContextHolder context;

    public LocalBucketsRequest(LocalFileContextHolder context) {
        this.context = context;
    }

    @Override
    public CompletableFuture<List<Bucket>> apply() {
        Path rootPath = context.getRootDir();
        if (Files.isDirectory(rootPath)) {
            // Try-with-resources closes the directory stream. Plain files in the root are filtered
            // out, and the order is whatever Files.list yields, unsorted.
            try (Stream<Path> folders = Files.list(rootPath)) {
                return CompletableFuture.completedFuture(
                        folders.filter(
                                folder -> Files.isDirectory(folder)
                        ).map(
                                folder -> {
                                    Bucket bucket = new Bucket(folder.getFileName().toString());
                                    return bucket;
                                }
                        ).collect(Collectors.toList()));
            } catch (IOException e) {
                // A read failure gives an empty list, the same result as a root with no buckets.
                return CompletableFuture.completedFuture(Collections.emptyList());
            }
        } else {
            return CompletableFuture.completedFuture(Collections.emptyList());
        }
    }
}
