/*
 * Service for rule rows: inherited CRUD plus a joined page query, a syntax check that reports
 * failure in the pair instead of throwing, and a status update by rule code that returns the
 * number of rows changed.
 */
package com.calnelor.xplat.rule.server.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.calnelor.xplat.rule.server.entity.RuleTagVo;
import com.calnelor.xplat.rule.server.entity.SueRule;

import org.apache.commons.lang3.tuple.Pair;

public interface ISueRuleService extends IService<SueRule> {

    /**
     * 规则及标签名, 分页
     */
    IPage<RuleTagVo> pageQuery(IPage<RuleTagVo> page, QueryWrapper<RuleTagVo> queryWrapper);

    /**
     * 检查规则语法: (是否通过, 说明)
     */
    Pair<Boolean, String> checkRule(String ruleContent);

    /**
     * 设置该编号规则的状态(给了appId时只改该应用的), 返回改动行数
     */
    int setRuleStatus(Integer status, String appId, String ruleCode);
}
