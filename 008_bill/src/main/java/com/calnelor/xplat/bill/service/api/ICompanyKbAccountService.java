/*
 * Declares tenant-scoped operations on a company's KbAccount: create one from a CompanyVo, fetch
 * it as a String, and test whether it exists.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.vo.CompanyVo;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface ICompanyKbAccountService {

	public String createKbAccount(Long tenantId, CompanyVo companyVo);
	public String getKbAccount(Long tenantId, Long companyId);
	public Boolean isKbAccountExist(Long tenantId, Long companyId);
}
