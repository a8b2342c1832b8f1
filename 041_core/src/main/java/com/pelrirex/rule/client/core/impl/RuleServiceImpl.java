/*
 * Evaluates rules as Aviator expressions that must yield a Boolean, with the parameter object
 * converted to a map as the environment. A rule is found by code through the manager's current
 * RuleConfig, and its content goes through AviatorUtil.parseRule. It is then compiled, cached
 * under the MD5 of its text, and executed. The list form runs every code and combines the results
 * with AND or OR. checkRule only compiles a stored rule and reports whether that succeeded.
 */
package com.pelrirex.rule.client.core.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.googlecode.aviator.AviatorEvaluator;
import com.googlecode.aviator.Expression;
import com.pelrirex.rule.client.api.RuleService;
import com.pelrirex.rule.client.constant.RuleRel;
import com.pelrirex.rule.client.core.interfaces.RuleConfigManager;
import com.pelrirex.rule.client.exception.ClientCallException;
import com.pelrirex.rule.client.exception.RuleConfigExcepiton;
import com.pelrirex.rule.client.model.CheckResult;
import com.pelrirex.rule.client.model.RuleConfigDto;
import com.pelrirex.rule.client.util.AviatorUtil;
import com.pelrirex.rule.client.util.BeanUtils;
import com.pelrirex.rule.client.util.MD5Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuleServiceImpl implements RuleService {

    private Logger logger = LoggerFactory.getLogger(RuleServiceImpl.class);

    private RuleConfigManager m_configManager;

    @Inject
    public RuleServiceImpl(RuleConfigManager manager) {
        m_configManager = manager;
    }

    @Override
    public boolean execute(String ruleCode, Object params) {
        //判断是否为bo对象类型
        Preconditions.checkArgument(!(params instanceof Collection),
                "params must not be Collection Object!");

        Map<String, Object> beanMap = BeanUtils.beanToMap(params);

        Optional<RuleConfigDto> optional = m_configManager.getRule().getRuleByCode(ruleCode);
        if (optional.isPresent()) {
            RuleConfigDto ruleConfigDto = optional.get();
            String expression = ruleConfigDto.getRuleContent();

            // The parsed text, not the raw content, is what executeByExpression hashes into its
            // cache key.
            return executeByExpression(AviatorUtil.parseRule(expression), beanMap);
        }else {
            throw new ClientCallException("Rule does not exists!");
        }
    }

    @Override
    public boolean execute(List ruleCodeList, Object params, RuleRel rel) {
        boolean result = false;
        List<Boolean> ruleResult = Lists.newArrayList();
        Preconditions.checkArgument(!(params instanceof Collection),
                "params must not be Collection Object!");
        ruleCodeList.stream()
                .forEach(item -> ruleResult.add(execute(item.toString(), params)));
        switch (rel) {
            case AND: {
                result = ruleResult.stream().reduce(((first, second) -> first && second)).get();
                break;
            }
            case OR: {
                result = ruleResult.stream().reduce(((first, second) -> first || second)).get();
                break;
            }
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean executeByExpression(String expression, Object params) {
        Preconditions.checkArgument(!(params instanceof Collection),
                "params must not be Collection Object!");
        // The key depends only on the text, and caching is on, so the same expression compiles
        // once. Later calls reuse the compiled Expression from the evaluator's cache.
        String cacheKey = MD5Util.crypt(expression);
        Expression compiledExpression = AviatorEvaluator.getInstance().compile(cacheKey, expression,
                true);

        Map<String, Object> beanMap = BeanUtils.beanToMap(params);

        Object result = compiledExpression.execute(beanMap);
        // A non-Boolean result, for example a number from "a + 1", or a null result, raises
        // RuleConfigExcepiton naming the expression.
        if (!(result instanceof Boolean)) {
            throw new RuleConfigExcepiton(
                    String.format("Rule result does not return Boolean! please check rule config : %s",
                            expression));
        }
        return (Boolean) result;
    }

    @Override
    public CheckResult checkRule(String ruleCode) {
        // An unknown code throws IllegalArgumentException here instead of returning a failed
        // CheckResult.
        RuleConfigDto ruleConfigDto = checkExistRule(ruleCode);
        String ruleContent = AviatorUtil.parseRule(ruleConfigDto.getRuleContent());
        try {
            // The content has already been through parseRule on the line above and goes through it
            // again here. The compile uses no cache key, and the expression is never executed.
            AviatorEvaluator.compile(AviatorUtil.parseRule(ruleContent));
            return CheckResult.builder().passed(true)
                    .message("Check success!")
                    .build();
        } catch (Throwable e) {
            logger.error("",e);
            // Any compile error becomes passed=false, with the exception message as the text.
            return CheckResult.builder().passed(false)
                    .message(e.getMessage())
                    .build();
        }
    }

    private RuleConfigDto checkExistRule(String ruleCode) {
        Optional<RuleConfigDto> optional = m_configManager.getRule().getRuleByCode(ruleCode);
        // Preconditions fills %s with the code. For example, "R1" gives "Rule does not exists with
        // ruleCode R1".
        Preconditions.checkArgument(optional.isPresent(),
                "Rule does not exists with ruleCode %s", new Object[]{ruleCode});
        return optional.get();
    }
}
