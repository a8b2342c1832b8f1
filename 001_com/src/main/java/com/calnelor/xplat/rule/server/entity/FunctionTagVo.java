/*
 * A function row plus the tag name joined in by tag code.
 */
package com.calnelor.xplat.rule.server.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 函数及其标签名
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FunctionTagVo extends SueFunction {

    private String tagName;
}
