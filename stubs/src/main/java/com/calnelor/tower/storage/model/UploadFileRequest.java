package com.calnelor.tower.storage.model;

import com.calnelor.tower.file.client.model.Policy;

import lombok.Data;

import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in for the maker's file-storage library (tower storage): what an upload asks for.
 */
@Data
public class UploadFileRequest {
    private String appId;
    private long expires;
    private MultipartFile file;
    private Policy policy;
    private Long tenantId;
    private Long userId;
    private boolean overwrite;
    private String filePath;
    private Object waterMarkRequest;
}
