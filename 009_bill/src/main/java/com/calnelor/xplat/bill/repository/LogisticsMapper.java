package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.Logistics;

/**
 * Logistics 表的 Mapper
 */
public interface LogisticsMapper extends BaseMapper<Logistics> {
}
