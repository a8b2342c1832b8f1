/*
 * Looks up the coupons available for a record, scoped either by company id or by tax number, by
 * passing both arguments straight to the mapper queries. The generic MyBatis-Plus service methods
 * for coupon-batch package links come from ServiceImpl.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.dto.CouponInfoDto;
import com.calnelor.xplat.bill.entity.CouponBatchPackageRef;
import com.calnelor.xplat.bill.repository.CouponBatchPackageRefMapper;
import com.calnelor.xplat.bill.service.api.ICouponBatchPackageRefService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CouponBatchPackageRefServiceImpl extends ServiceImpl<CouponBatchPackageRefMapper, CouponBatchPackageRef> implements
    ICouponBatchPackageRefService {

    @Autowired
    private CouponBatchPackageRefMapper couponBatchPackageRefMapper;

    /**
     * The result is exactly what the mapper's queryAvailableCoupon returns for the record and
     * company id.
     */
    public List<CouponInfoDto> queryAvailableCoupon(Long recordId, Long companyId) {
        return couponBatchPackageRefMapper.queryAvailableCoupon(recordId, companyId);
    }

    /**
     * Same lookup as queryAvailableCoupon, but the company is identified by its tax number.
     */
    public List<CouponInfoDto> queryAvailableCouponByTaxNum(Long recordId, String taxNum) {
        return couponBatchPackageRefMapper.queryAvailableCouponByTaxNum(recordId, taxNum);
    }
}
