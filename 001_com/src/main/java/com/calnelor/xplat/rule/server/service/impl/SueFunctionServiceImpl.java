/*
 * Service for function records. Paged reads pass through to the mapper's joined select. Saves
 * first check the function name against names reserved by the SDK, and only then call the
 * inherited MyBatis-Plus save-or-update.
 */
package com.calnelor.xplat.rule.server.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.calnelor.xplat.rule.server.entity.FunctionTagVo;
import com.calnelor.xplat.rule.server.entity.SueFunction;
import com.calnelor.xplat.rule.server.mapper.SueFunctionMapper;
import com.calnelor.xplat.rule.server.service.ISueFunctionService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SueFunctionServiceImpl extends ServiceImpl<SueFunctionMapper, SueFunction> implements ISueFunctionService {

    /**
     * Names refused by saveOrUpdate. List.contains matches exactly and by case, so "Execute" is
     * allowed while "execute_18plus" is refused.
     */
    private static List<String> reserveKeywords = Lists.newArrayList("execute","execute_1","execute_2","execute_3","execute_4","execute_5",
            "execute_6","execute_7","execute_8","execute_9","execute_10","execute_11","execute_12","execute_13","execute_14","execute_15",
            "execute_16","execute_17","execute_18","execute_18plus","create","deleteOne","findByCondition","findOne",
            "updateById");

    @Override
    public IPage<FunctionTagVo> pageQuery(IPage<FunctionTagVo> page, QueryWrapper<FunctionTagVo> queryWrapper) {
        // The mapper returns only the row list, and setRecords attaches it to the caller's page,
        // which is returned.
        return page.setRecords(baseMapper.pageQuery(page,queryWrapper));
    }

    @Override
    public boolean saveOrUpdate(SueFunction entity) {
        // A reserved name throws IllegalArgumentException before any database write. A null name
        // passes this check, because the list holds no null.
        Preconditions.checkArgument(!reserveKeywords.contains(entity.getFunctionName()),
                "Function name : %s is reserved by the sdk! Please choose another function Name",entity.getFunctionName());
        return super.saveOrUpdate(entity);
    }
}
