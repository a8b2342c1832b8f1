/*
 * Declares organization creation and lookup: create one, fetch by id, and list either all
 * organizations or only service organizations.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.OrganizationModel;

import java.util.List;

public interface IOrganizationService {

	/**
	 * 创建组织，管理员机构，服务机构
	 * @param organizationModel
	 * @return
	 */
	public int createOrg(OrganizationModel organizationModel);

	public OrganizationModel queryOrganizationById(Long orgId);


	List<OrganizationModel> queryOrgList();

	List<OrganizationModel> queryServiceOrgList();

}
