package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CouponBatchPackageRef;

/**
 * CouponBatchPackageRef 表的 Mapper
 */
public interface CouponBatchPackageRefMapper extends BaseMapper<CouponBatchPackageRef> {
}
