/*
 * Declares profit configuration lookups for an organization, with the profit percentage found by
 * either company id or tax number.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.ProfitConfigModel;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IProfitConfigService {

	public ProfitConfigModel fetchProfitConfig(Long orgId, Long companyId);

	public Float findProfitPercentage(Long orgId, Long companyId);

	public Float findProfitPercentage(Long orgId, String taxNum);
}
