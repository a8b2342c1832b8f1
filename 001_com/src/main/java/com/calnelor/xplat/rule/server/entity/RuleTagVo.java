/*
 * A rule row plus its tag name from the joined tag table.
 */
package com.calnelor.xplat.rule.server.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 规则及其标签名
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RuleTagVo extends SueRule {

    private String tagName;
}
