/*
 * Declares one operation that submits a company application from a CompanyApplyModel and returns
 * an int.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.CompanyApplyModel;

public interface ICompanyApplyService {

	/**
	 * 申请企业，提交申请信息到中台
	 * @param companyApplyModel
	 * @return<br>
	 */
	public int applayCompany(CompanyApplyModel companyApplyModel);
}
