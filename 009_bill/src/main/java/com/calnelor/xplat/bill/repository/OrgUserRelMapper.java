package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.OrgUserRel;

/**
 * OrgUserRel 表的 Mapper
 */
public interface OrgUserRelMapper extends BaseMapper<OrgUserRel> {
}
