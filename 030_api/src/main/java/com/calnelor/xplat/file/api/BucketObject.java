/*
 * Name and size of one bucket object; size defaults to 0.
 */
package com.calnelor.xplat.file.api;

import lombok.Data;

/**
 * 存储桶中的对象
 */
@Data
public class BucketObject {
    private String name;
    private long size;
}
