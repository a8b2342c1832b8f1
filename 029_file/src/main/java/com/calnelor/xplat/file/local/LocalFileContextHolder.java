/*
 * Holds a root directory and a bucket name and derives the bucket's working directory from them.
 * The local bucket, object and request classes share one instance per bucket.
 */
package com.calnelor.xplat.file.local;

import java.nio.file.Path;

public class LocalFileContextHolder {
    private Path rootDir;
    private String bucketName;

    public LocalFileContextHolder(Path rootDir, String bucketName) {
        this.rootDir = rootDir;
        this.bucketName = bucketName;
    }

    public Path getWorkDir() {
        Path workDir = rootDir.resolve(bucketName);
        Path root = rootDir.toAbsolutePath().normalize();
        Path normalized = workDir.toAbsolutePath().normalize();
        // Rejects names that resolve to the root itself or outside it. For example, "." and ".."
        // both throw, while "photos" gives root/photos.
        if (normalized.equals(root) || !normalized.startsWith(root)) {
            throw new IllegalArgumentException("invalid bucket name: " + bucketName);
        }
        return workDir;
    }

    public String getBucketName() {
        return bucketName;
    }

    public Path getRootDir() {
        return rootDir;
    }
}
