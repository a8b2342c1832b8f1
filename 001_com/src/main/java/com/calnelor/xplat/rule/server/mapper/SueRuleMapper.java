/*
 * Mapper for sue_rule: inherited CRUD plus pageQuery, which adds each rule's tag name.
 */
package com.calnelor.xplat.rule.server.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.calnelor.xplat.rule.server.entity.RuleTagVo;
import com.calnelor.xplat.rule.server.entity.SueRule;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SueRuleMapper extends BaseMapper<SueRule> {

    /**
     * The left join keeps rules without a tag, with tagName null; the wrapper's conditions follow
     * the join, so its columns need the t1 or t2 alias.
     */
    @Select("select t1.*,t2.tag_name from sue_rule t1 left join sue_tag t2 on t1.tag_code = t2.tag_code and t1.app_id = t2.app_id ${ew.customSqlSegment}")
    List<RuleTagVo> pageQuery(IPage<RuleTagVo> page, @Param("ew") QueryWrapper<RuleTagVo> queryWrapper);
}
