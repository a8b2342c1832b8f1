package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CouponBatch;

/**
 * CouponBatch 表的 Mapper
 */
public interface CouponBatchMapper extends BaseMapper<CouponBatch> {
}
