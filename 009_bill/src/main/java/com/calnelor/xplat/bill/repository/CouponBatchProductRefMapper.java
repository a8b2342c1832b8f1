package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CouponBatchProductRef;

/**
 * CouponBatchProductRef 表的 Mapper
 */
public interface CouponBatchProductRefMapper extends BaseMapper<CouponBatchProductRef> {
}
