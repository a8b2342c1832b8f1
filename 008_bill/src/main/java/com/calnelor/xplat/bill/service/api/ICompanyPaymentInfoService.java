/*
 * Declares lookups of company payment and address information keyed by organization id, company id
 * or both; only the per-organization payment lookup and the address lookup return lists.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.CompanyAddressInfoModel;
import com.calnelor.xplat.bill.model.CompanyPaymentInfoModel;

import java.util.List;

public interface ICompanyPaymentInfoService {

	List<CompanyPaymentInfoModel> getOrgCurrentPaymentInfo(Long orgId);

	CompanyPaymentInfoModel getOrgCompanyPaymentInfo(Long orgId, Long companyId);

	CompanyPaymentInfoModel getCurrentOrgCompanyPaymentInfo(Long companyId);

	List<CompanyAddressInfoModel> getCompanyAddressInfoList(Long orgId);

}
