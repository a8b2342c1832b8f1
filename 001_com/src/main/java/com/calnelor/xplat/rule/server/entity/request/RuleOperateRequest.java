package com.calnelor.xplat.rule.server.entity.request;

import lombok.Data;

/**
 * 停用启用: operateOption 1 启用, 其他 停用; appId 为空时改所有应用的该编号规则
 */
@Data
public class RuleOperateRequest {

    private String appId;
    private String ruleCode;
    private Integer operateOption;
}
