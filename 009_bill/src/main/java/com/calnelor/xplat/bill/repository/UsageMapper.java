package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.Usage;

/**
 * Usage 表的 Mapper
 */
public interface UsageMapper extends BaseMapper<Usage> {
}
