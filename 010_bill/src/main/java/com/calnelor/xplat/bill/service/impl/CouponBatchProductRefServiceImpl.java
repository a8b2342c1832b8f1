/*
 * Provides only the generic MyBatis-Plus service operations for coupon-batch product link rows,
 * all inherited from ServiceImpl, with no methods of its own.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.CouponBatchProductRef;
import com.calnelor.xplat.bill.repository.CouponBatchProductRefMapper;
import com.calnelor.xplat.bill.service.api.ICouponBatchProductRefService;

import org.springframework.stereotype.Service;

@Service
public class CouponBatchProductRefServiceImpl extends ServiceImpl<CouponBatchProductRefMapper, CouponBatchProductRef> implements
    ICouponBatchProductRefService {

}
