package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CompanyContract;

/**
 * CompanyContract 表的 Mapper
 */
public interface CompanyContractMapper extends BaseMapper<CompanyContract> {
}
