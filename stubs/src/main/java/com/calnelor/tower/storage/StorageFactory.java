package com.calnelor.tower.storage;

import com.calnelor.tower.storage.model.UploadFileRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Value;

/**
 * Stand-in for the maker's file-storage library (tower storage), which no registry serves.
 * Files are kept on the local file system in the layout of the local bucket service:
 * {root}/{bucket}/{key}, the bucket being the tenant id and the key {userId}/{fileId}/{file name}.
 * The root is the setting xplat.bucket.local.root.
 */
public class StorageFactory {

    private final Path rootDir;
    private final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    public StorageFactory(@Value("${xplat.bucket.local.root:${java.io.tmpdir}/bill-files}") String rootDir) {
        this.rootDir = Paths.get(rootDir);
    }

    /**
     * Stores the file and returns its new id.
     */
    public Long uploadFile(UploadFileRequest request) {
        long fileId = lastId.incrementAndGet();
        String name = Paths.get(String.valueOf(request.getFile().getOriginalFilename())).getFileName().toString();
        Path target = rootDir.resolve(String.valueOf(request.getTenantId()))
                .resolve(String.valueOf(request.getUserId())).resolve(String.valueOf(fileId)).resolve(name);
        try (InputStream in = request.getFile().getInputStream()) {
            Files.createDirectories(target.getParent());
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return fileId;
    }

    /**
     * The URL the stored file reads back from, or null when there is no such file.
     */
    public String getPublicFileUrl(Long userId, Long tenantId, Long fileId) {
        Path dir = rootDir.resolve(String.valueOf(tenantId)).resolve(String.valueOf(userId)).resolve(String.valueOf(fileId));
        if (!Files.isDirectory(dir)) {
            return null;
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.findFirst().map(file -> file.toUri().toString()).orElse(null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
