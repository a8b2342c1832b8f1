package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.OrderPackageDetailModel;

import java.util.Date;
import java.util.List;

/**
 * 服务类
 * 
 *
 */
public interface IOrderPackageDetailService {

	/**
	 * countryDetailId is an Integer while the other ids are Long; returns a Date.
	 */
	public Date capped9600(Long tenantId, Long orderDetailId, Integer countryDetailId);

	public List<OrderPackageDetailModel> findByPackageId(Long packageId);
}
