/*
 * Rule service on SueRuleMapper: paging runs the joined query, checking compiles the expression
 * with Aviator, and a status change runs one UPDATE by rule code.
 */
package com.calnelor.xplat.rule.server.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.calnelor.xplat.rule.server.entity.RuleTagVo;
import com.calnelor.xplat.rule.server.entity.SueRule;
import com.calnelor.xplat.rule.server.mapper.SueRuleMapper;
import com.calnelor.xplat.rule.server.service.ISueRuleService;
import com.googlecode.aviator.AviatorEvaluator;

import org.apache.commons.lang3.tuple.Pair;
import org.springframework.stereotype.Service;

@Service
public class SueRuleServiceImpl extends ServiceImpl<SueRuleMapper, SueRule> implements ISueRuleService {

    @Override
    public IPage<RuleTagVo> pageQuery(IPage<RuleTagVo> page, QueryWrapper<RuleTagVo> queryWrapper) {
        // The interceptor limits the query and fills in the page's total; the rows are then set on
        // that same page, and it is returned.
        return page.setRecords(baseMapper.pageQuery(page, queryWrapper));
    }

    @Override
    public Pair<Boolean, String> checkRule(String ruleContent) {
        try {
            // This compiles without evaluating, so no variables need values; the message of any
            // exception becomes the failure text.
            AviatorEvaluator.compile(ruleContent);
            return Pair.of(true, "Check success!");
        } catch (Exception e) {
            return Pair.of(false, e.getMessage());
        }
    }

    @Override
    public int setRuleStatus(Integer status, String appId, String ruleCode) {
        // With a null entity only the set clause applies; a blank appId drops the app filter, so a
        // code used in two apps changes 2 rows.
        return baseMapper.update(null, Wrappers.<SueRule>lambdaUpdate().set(SueRule::getStatus, status)
                .eq(StringUtils.isNotBlank(appId), SueRule::getAppId, appId).eq(SueRule::getRuleCode, ruleCode));
    }
}
