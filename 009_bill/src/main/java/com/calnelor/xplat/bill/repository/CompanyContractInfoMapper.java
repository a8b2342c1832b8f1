package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CompanyContractInfo;

/**
 * CompanyContractInfo 表的 Mapper
 */
public interface CompanyContractInfoMapper extends BaseMapper<CompanyContractInfo> {
}
