/*
 * Declares tenant lookup by code or id, company lookup by id or by a field name and value, company
 * creation for package ids on behalf of an operator, account creation for a tenant, service
 * package search and binding a package to a company.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.dto.CompanyDto;
import com.calnelor.xplat.bill.dto.ServicePackageDto;
import com.calnelor.xplat.bill.dto.TenantDto;
import com.calnelor.xplat.bill.vo.CompanyPackageVO;
import com.calnelor.xplat.bill.vo.ServicePackageQueryVo;

import java.util.List;

public interface IUserCenterService {

    TenantDto findTenantByCode(String tenantCode);
    TenantDto findTenantById(Long tenantId);
    CompanyDto findCompanyById(Long companyId);
    CompanyDto findCompanyBy(String field, String fieldValue);

    void createCompany(List<Long> packageId, IAuthorizedUser operator);
    String createKbAccount(Long tenantId);

    ServicePackageDto findServicePackages(ServicePackageQueryVo packageQueryVo);
    void bindCompanyPackage(CompanyPackageVO vo);
}
