/*
 * Bucket details with Lombok accessors; the constructor sets only the name and leaves the other
 * fields null.
 */
package com.calnelor.xplat.file.api;

import lombok.Data;

/**
 * 存储桶信息
 */
@Data
public class Bucket {
    private String name;
    private String creationDate;
    private String location;
    private String owner;
    private String ownerId;

    public Bucket(String name) {
        this.name = name;
    }
}
