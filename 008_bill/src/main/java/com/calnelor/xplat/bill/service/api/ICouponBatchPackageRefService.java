package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.dto.CouponInfoDto;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface ICouponBatchPackageRefService {
	/**
	 * 获取可抵扣优惠券
	 * @param orderId
	 * @param companyId
	 * @return
	 */
	public List<CouponInfoDto> queryAvailableCoupon(Long orderId, Long companyId);
	/**
	 * Same result type as queryAvailableCoupon, but selects the company by taxnum instead of
	 * companyId.
	 */
	public List<CouponInfoDto> queryAvailableCouponByTaxNum(Long orderId, String taxnum);
}
