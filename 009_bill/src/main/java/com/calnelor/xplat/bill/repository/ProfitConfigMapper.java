package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.ProfitConfig;

/**
 * ProfitConfig 表的 Mapper
 */
public interface ProfitConfigMapper extends BaseMapper<ProfitConfig> {
}
