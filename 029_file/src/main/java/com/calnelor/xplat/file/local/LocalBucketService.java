/*
 * Maps bucket names to subdirectories of one root directory and creates that root when the service
 * is constructed. Each call builds a fresh context holder. buckets() passes a null bucket name
 * because listing reads only the root.
 */
package com.calnelor.xplat.file.local;

import com.calnelor.xplat.file.api.BucketRef;
import com.calnelor.xplat.file.api.BucketService;
import com.calnelor.xplat.file.api.BucketsRequest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class LocalBucketService implements BucketService {
    private Path rootDir;

    public LocalBucketService(String rootDir) {
        Path rootPath = Paths.get(rootDir);
        if (! Files.exists(rootPath)) {
            try {
                // Only the final path element is created, so a missing parent makes construction
                // throw a RuntimeException that wraps the IOException.
                Files.createDirectory(rootPath);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        this.rootDir = rootPath;
    }

    @Override
    public BucketRef bucket(String name) {
        return new LocalBucketRef(new LocalFileContextHolder(rootDir, name));
    }

    @Override
    public BucketsRequest buckets() {
        return new LocalBucketsRequest(new LocalFileContextHolder(rootDir, null));
    }
}
