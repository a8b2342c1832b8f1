package com.calnelor.xplat.bill.service.api;

/**
 * Returns void, so callers get no count or result from the binding.
 */
public interface ICompanyPackageService{
	/**
	 * 绑定 新的分组里的免费的服务包到公司
	 * @param groupCode
	 */
	public void bindCompanyService(String groupCode) ;
}
