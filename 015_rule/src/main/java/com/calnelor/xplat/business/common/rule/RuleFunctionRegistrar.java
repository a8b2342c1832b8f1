/*
 * Adds DistinctOnFunction to Aviator's global evaluator once Spring builds this bean, so
 * expressions evaluated afterwards can call it.
 */
package com.calnelor.xplat.business.common.rule;

import com.googlecode.aviator.AviatorEvaluator;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

/**
 * 启动时向Aviator注册自定义函数distinctOn
 */
@Component
public class RuleFunctionRegistrar {

    @PostConstruct
    public void register() {
        AviatorEvaluator.addFunction(new DistinctOnFunction());
    }
}
