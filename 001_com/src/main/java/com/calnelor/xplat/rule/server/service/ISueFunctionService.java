/*
 * Service for function rows; beyond the inherited CRUD, pageQuery returns a page of functions with
 * their tag names, filtered by a wrapper whose columns carry table aliases such as t1.app_id.
 */
package com.calnelor.xplat.rule.server.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.calnelor.xplat.rule.server.entity.FunctionTagVo;
import com.calnelor.xplat.rule.server.entity.SueFunction;

public interface ISueFunctionService extends IService<SueFunction> {

    /**
     * 函数及标签名, 分页
     */
    IPage<FunctionTagVo> pageQuery(IPage<FunctionTagVo> page, QueryWrapper<FunctionTagVo> queryWrapper);
}
