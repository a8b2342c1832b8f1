package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.RoleUserRel;

/**
 * RoleUserRel 表的 Mapper
 */
public interface RoleUserRelMapper extends BaseMapper<RoleUserRel> {
}
