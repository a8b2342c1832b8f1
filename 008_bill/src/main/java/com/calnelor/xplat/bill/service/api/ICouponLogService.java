/*
 * Declares one operation that records a coupon log entry from a CouponLogModel.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.CouponLogModel;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface ICouponLogService {

    void addCouponLog(CouponLogModel couponLogModel);
}
