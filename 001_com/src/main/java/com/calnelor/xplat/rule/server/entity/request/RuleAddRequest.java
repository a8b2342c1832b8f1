/*
 * Request body for saving a rule; enabled copies onto SueRule through its setEnabled, and the
 * other fields copy by matching name.
 */
package com.calnelor.xplat.rule.server.entity.request;

import lombok.Data;

/**
 * 新增或修改规则 (带 ruleId 即修改)
 */
@Data
public class RuleAddRequest {

    private Long ruleId;
    private String appId;
    private String ruleCode;
    private String ruleName;
    private String ruleContent;
    private String tagCode;
    private String paramObjectCode;
    private Integer enabled;
}
