/*
 * Addresses one key within a bucket directory and reads its existence or attributes directly.
 * delete, get and put return request objects that capture the same context and key. Path checks
 * run on each call, so a key that escapes the bucket is rejected only when first used, not at
 * construction.
 */
package com.calnelor.xplat.file.local;

import com.calnelor.xplat.file.api.DeleteRequest;
import com.calnelor.xplat.file.api.GetRequest;
import com.calnelor.xplat.file.api.ObjectRef;
import com.calnelor.xplat.file.api.PutRequest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class LocalObjectRef implements ObjectRef {
    private LocalFileContextHolder context;
    private String keyName;

    public LocalObjectRef(LocalFileContextHolder contextHolder, String keyName) {
        this.context = contextHolder;
        this.keyName = keyName;
    }

    /**
     * getWorkDir validates the bucket name first. The key is then resolved against that directory,
     * and any result outside it is refused.
     */
    private Path objectPath() {
        Path base = context.getWorkDir();
        Path resolved = base.resolve(keyName);
        if (!resolved.toAbsolutePath().normalize().startsWith(base.toAbsolutePath().normalize())) {
            throw new IllegalArgumentException("invalid key: " + keyName);
        }
        return resolved;
    }

    @Override
    public String bucket() {
        return context.getBucketName();
    }

    @Override
    public String name() {
        return keyName;
    }

    @Override
    public DeleteRequest delete() {
        return new LocalDeleteRequest(context, this.keyName);
    }

    @Override
    public CompletableFuture<Boolean> exists() {
        // An invalid key throws here instead of completing with false.
        return CompletableFuture.completedFuture(Files.exists(objectPath()));
    }

    @Override
    public GetRequest get() {
        // The directory check runs when get() is called, not when the returned request is applied.
        if (Files.isDirectory(objectPath())) {
            throw new RuntimeException("cannot get content on a directory");
        }
        return new LocalGetRequest(context, keyName);
    }

    @Override
    public CompletableFuture<Map<String, String>> metadata() {
        try {
            // No link option is passed, so symbolic links are followed. A link to an existing file
            // reports isSymbolicLink as false and gives the target's size and times.
            BasicFileAttributes attr = Files.readAttributes(objectPath(), BasicFileAttributes.class);
            // Eight entries are stored, all as strings: times in FileTime toString form, flags as
            // "true" or "false", and size in bytes, so 1024 becomes "1024".
            Map<String, String> metadata = new HashMap<>(8);
            metadata.put("creationTime", attr.creationTime().toString());
            metadata.put("lastAccessTime", attr.lastAccessTime().toString());
            metadata.put("lastModifiedTime", attr.lastModifiedTime().toString());
            metadata.put("isDirectory", Boolean.toString(attr.isDirectory()));
            metadata.put("isOther", Boolean.toString(attr.isOther()));
            metadata.put("isRegularFile", Boolean.toString(attr.isRegularFile()));
            metadata.put("isSymbolicLink", Boolean.toString(attr.isSymbolicLink()));
            metadata.put("size", Long.toString(attr.size()));
            return CompletableFuture.completedFuture(metadata);
        } catch (IOException e) {
            CompletableFuture<Map<String, String>> future = new CompletableFuture<>();
            future.completeExceptionally(e);
            return future;
        }
    }

    @Override
    public PutRequest put() {
        return new LocalPutRequest(context, keyName);
    }
}
