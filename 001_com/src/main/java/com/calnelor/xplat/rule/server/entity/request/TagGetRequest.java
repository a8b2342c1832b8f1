/*
 * Filters for listing tags, built with its builder, plus page number and size.
 */
package com.calnelor.xplat.rule.server.entity.request;

import lombok.Builder;
import lombok.Data;

/**
 * 标签查询条件
 */
@Data
@Builder
public class TagGetRequest {

    private String appId;
    private String tagName;
    private String tagCode;
    private Integer page;
    private Integer size;
}
