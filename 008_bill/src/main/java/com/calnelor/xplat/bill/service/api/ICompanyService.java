/*
 * Declares company queries and writes: lookup by organization, user, id or tax number, company
 * lists filtered by status, registration from a CompanyCreateVo, a full company list, and updates
 * from a CompanyModel. Registration is the only operation that declares BillServiceException, so
 * callers of it must handle that checked exception.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.CompanyCreateResultModel;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.model.CompanySimpleModel;
import com.calnelor.xplat.bill.vo.CompanyCreateVo;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface ICompanyService {

   public CompanyModel queryOrgCompany(Long orgId);

   /**
    * 根据用户、租户、渠道，获取有权限的公司列表
    * @param userId
    * @return
    */
   public List<CompanyModel> getCompanyListByUserId(Long userId);

   public CompanyModel getCompanyById(Long companyId) ;

   public CompanyModel getCompanyByTaxNum(String taxNum);

   /**
    * 公司列表，包含了公司下的服务信息
    * @param status
    * @return
    */
   public List<CompanySimpleModel> myCompanyList(int status);

   /**
    * Overload of myCompanyList that adds a keyword filter alongside the status filter.
    */
   public List<CompanySimpleModel> myCompanyList(int status, String kw);

   /**
	 * 企业注册: 	 只注册公司信息
	 * @param companyCreateVo
	 * @return<br>
	 * @throws BillServiceException 
	 */
	public CompanyCreateResultModel companyRegister(CompanyCreateVo companyCreateVo) throws BillServiceException;



	/**
	 * 获取企业列表
	 * @return
	 */
	List<CompanyModel> queryCompanyList();


	Integer updateCompany(CompanyModel companyModel);

}
