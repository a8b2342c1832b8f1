/*
 * Declares per-coupon operations: paged listing within a batch and company, bulk creation for an
 * authorized user, single-coupon invalidation that takes a password, and three batch writes driven
 * by uploaded rows.
 */
package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.CouponDetailModel;
import com.calnelor.xplat.bill.model.CouponUpload;

import java.util.List;
import java.util.Map;

public interface ICouponDetailService {


    Page getCouponDetailList(Long batchId, Long companyId, String keyword, Integer status, Integer pageNo, Integer pageSize) throws BillServiceException;

    /**
     * count is the number of coupon details to initialise from couponDetail.
     */
    boolean initCouponDetail(CouponDetailModel couponDetail, int count, IAuthorizedUser user);

    boolean invalidCouponSingle(long id, String password);


    /**
     * 批量更新 优惠券详细信息
     *
     * @param couponDetailModels
     */
    void updateCouponDetailBatch(List<CouponUpload> couponDetailModels, Map<String, Long> couponCodeIdMap);

    /**
     * Takes the same couponCodeIdMap, keyed by coupon code, as the update and company-link
     * methods, which ties the three writes to one set of uploaded rows.
     */
    void saveCouponLogBatch(List<CouponUpload> couponDetailModels, IAuthorizedUser user, Map<String, Long> couponCodeIdMap);

    void saveCouponCompanyRefBatch(List<CouponUpload> couponDetailModels, Long batchId, Map<String, Long> couponCodeIdMap);
}
