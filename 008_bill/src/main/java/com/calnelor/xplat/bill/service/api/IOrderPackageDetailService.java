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
	 * quantity is an Integer while the ids are Long; returns a Date.
	 */
	public Date capped9600(Long companyId, Long productPackageId, Integer quantity);

	public List<OrderPackageDetailModel> findByPackageId(Long packageId);
}
