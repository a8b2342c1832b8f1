/*
 * Reads function rows joined with their tag names for paged listing. The service layer passes in a
 * page and a query wrapper, and the wrapper's conditions are appended after the join.
 */
package com.calnelor.xplat.rule.server.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.calnelor.xplat.rule.server.entity.FunctionTagVo;
import com.calnelor.xplat.rule.server.entity.SueFunction;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SueFunctionMapper extends BaseMapper<SueFunction> {

    /**
     * The wrapper's custom SQL segment is spliced in as raw text, so its column names must use the
     * t1/t2 aliases. The join matches on both tag_code and app_id, so a function without a
     * matching tag keeps its row with a null tag_name.
     */
    @Select("select t1.*,t2.tag_name from sue_function t1 left join sue_tag t2 on t1.tag_code = t2.tag_code and t1.app_id = t2.app_id ${ew.customSqlSegment}")
    List<FunctionTagVo> pageQuery(IPage<FunctionTagVo> page, @Param("ew") QueryWrapper<FunctionTagVo> queryWrapper);
}
