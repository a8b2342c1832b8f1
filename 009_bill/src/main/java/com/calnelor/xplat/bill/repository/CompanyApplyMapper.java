package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CompanyApply;

/**
 * CompanyApply 表的 Mapper
 */
public interface CompanyApplyMapper extends BaseMapper<CompanyApply> {
}
