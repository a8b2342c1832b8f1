package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CompanyContractConfig;

/**
 * CompanyContractConfig 表的 Mapper
 */
public interface CompanyContractConfigMapper extends BaseMapper<CompanyContractConfig> {
}
