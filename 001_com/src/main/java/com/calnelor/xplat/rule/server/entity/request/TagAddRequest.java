/*
 * Request body for saving a tag; its fields match SueTag's by name.
 */
package com.calnelor.xplat.rule.server.entity.request;

import lombok.Data;

/**
 * 新增或修改标签 (带 id 即修改)
 */
@Data
public class TagAddRequest {

    private Long id;
    private String appId;
    private String tagCode;
    private String tagName;
}
