/*
 * Pairs one function, with its tag name, with its parameter list.
 */
package com.calnelor.xplat.rule.server.entity;

import java.util.List;

import lombok.Data;

/**
 * 函数及其参数
 */
@Data
public class FunctionWithParamWrapper {

    private FunctionTagVo function;
    private List<SueFunctionParam> params;
}
