/*
 * Filters for listing rules, built with its builder, with page and size to pick one page of
 * results.
 */
package com.calnelor.xplat.rule.server.entity.request;

import lombok.Builder;
import lombok.Data;

/**
 * 规则查询条件
 */
@Data
@Builder
public class RuleGetRequest {

    private String appId;
    private String tagCode;
    private String ruleCode;
    private String ruleName;
    private Integer status;
    private String objectCode;
    private Integer page;
    private Integer size;
}
