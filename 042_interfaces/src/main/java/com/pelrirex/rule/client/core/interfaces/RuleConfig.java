package com.pelrirex.rule.client.core.interfaces;

import com.pelrirex.rule.client.model.FunctionWithParamWrapper;
import com.pelrirex.rule.client.model.RuleConfigDto;

import java.util.List;
import java.util.Optional;

/**
 * 规则配置接口
 **/
public interface RuleConfig {

    /**
     * 获取所有规则
     */
    public List<RuleConfigDto> getRules();

    /**
     * 根据编号获取规则
     * @param code 编号
     */
    public Optional<RuleConfigDto> getRuleByCode(String code);

    /**
     * 获取所有自定义函数
     */
    public List<FunctionWithParamWrapper> getFunctions();

    /**
     * 根据函数名获取自定义函数
     * @param name 函数名字
     */
    public Optional<FunctionWithParamWrapper> getFunctionByName(String name);

}
