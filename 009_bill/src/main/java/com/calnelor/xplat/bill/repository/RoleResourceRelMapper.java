package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.RoleResourceRel;

/**
 * RoleResourceRel 表的 Mapper
 */
public interface RoleResourceRelMapper extends BaseMapper<RoleResourceRel> {
}
