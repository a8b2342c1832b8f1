package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.PromotionRule;

/**
 * PromotionRule 表的 Mapper
 */
public interface PromotionRuleMapper extends BaseMapper<PromotionRule> {
}
