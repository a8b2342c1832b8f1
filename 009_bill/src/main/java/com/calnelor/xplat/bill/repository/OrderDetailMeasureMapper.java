package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.OrderDetailMeasure;

/**
 * OrderDetailMeasure 表的 Mapper
 */
public interface OrderDetailMeasureMapper extends BaseMapper<OrderDetailMeasure> {
}
