/*
 * Manages companies and their organizations: lookups by organization, id and tax number, the
 * company lists visible to the signed-in user, registration and updates. Registration reuses or
 * creates the organization by its code and rejects a tax number that is already registered. It
 * then inserts the company and either creates a Kill Bill tenant for the organization, when the
 * seller flag is the service-provider code, or opens a Kill Bill account for the company under
 * each service organization. The user-facing lists read the current user from UserInfoHolder and
 * fix the organization id at 1. Every method runs in a transaction that rolls back on any
 * Exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;
import com.calnelor.xplat.bill.constant.CompanyStatusEnum;
import com.calnelor.xplat.bill.constant.ServiceProviderEnum;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.entity.User;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.enums.SystemFlagEnum;
import com.calnelor.xplat.bill.enums.UserCodeEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillTenantService;
import com.calnelor.xplat.bill.model.CompanyCreateResultModel;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.model.CompanySimpleModel;
import com.calnelor.xplat.bill.model.OrganizationModel;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.OrganizationMapper;
import com.calnelor.xplat.bill.repository.UserMapper;
import com.calnelor.xplat.bill.service.api.ICompanyKbAccountService;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.api.IOrganizationService;
import com.calnelor.xplat.bill.vo.CompanyCreateVo;
import com.calnelor.xplat.bill.vo.CompanyVo;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Tenant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Transactional(rollbackFor = Exception.class)
@Service
public class CompanyServiceImpl extends ServiceImpl<CompanyMapper, Company> implements
    ICompanyService {

    private static final Logger logger = LoggerFactory.getLogger(CompanyServiceImpl.class);
    @Autowired
    private IOrganizationService organizationService;
    @Autowired
    private CompanyMapper companyMapper;
    @Autowired
    private OrganizationMapper organizationMapper;

    @Autowired
    private ICompanyKbAccountService companyKbAccountService;

    @Autowired
    private KillbillTenantService killbillTenantService;

    @Autowired
    private RequestOptions xpOptions;

    @Autowired
    private UserMapper userMapper;
    /**
     * The placeholder has no default, so this property must be configured or the bean cannot be
     * created.
     */
    @Value("${bill.user.defalutPassword}")
    private String defalutPassword;


    /**
     * Throws when the organization has no company or cannot be found. Otherwise it returns the
     * first company found, with the organization's name added.
     */
    public CompanyModel queryOrgCompany(Long orgRecordId) {
        EntityWrapper<Company> ew = new EntityWrapper<>();
        Wrapper<Company> org_record_id = ew.eq("org_record_id",
            orgRecordId);
        List<Company> companies = this.selectList(org_record_id);
        if (CollectionUtils.isEmpty(companies)) {
            throw new BillServiceException(CustomizeExceptionEnum.COMPANY_CART_PARAM_ERROR.getCode(),
                CustomizeExceptionEnum.COMPANY_CART_PARAM_ERROR.getMessage());
        }
        Company company = companies.get(0);
        OrganizationModel organizationModel = organizationService.queryOrganizationById(orgRecordId);
        CompanyModel companyModel = new CompanyModel();
        // The organization is checked only after the company, so a missing company is reported
        // first.
        if (ObjectUtils.isEmpty(organizationModel)) {
            throw new BillServiceException(CustomizeExceptionEnum.ORGANIZATION_CART_PARAM_ERROR.getCode(),
                CustomizeExceptionEnum.ORGANIZATION_CART_PARAM_ERROR.getMessage());
        }
        BeanUtils.copyProperties(company, companyModel);
        companyModel.setOrgName(organizationModel.getOrgName());
        return companyModel;
    }

    /**
     * An explicit userId takes precedence. With null, the signed-in account's id is used instead,
     * and in both cases the organization id is 1.
     */
    public List<CompanyModel> getCompanyListByUserId(Long userId) {
        AuthorizedUser authorizedUser = (AuthorizedUser) UserInfoHolder.get();
        Long orgId = 1L;
        if (null != userId) {
            return companyMapper.getCompanyListByUserIdAndOrgId(userId, orgId);
        }
        //暂时写死
        return companyMapper.getCompanyListByUserIdAndOrgId(authorizedUser.getAccountId(), orgId);
    }

    @Override
    public CompanyModel getCompanyById(Long recordId){

        logger.info("[查询公司companyId:{}]", recordId);
        EntityWrapper<Company> ew = new EntityWrapper<>();
        Wrapper<Company> wrapper = ew.eq("record_id", recordId);
        Company company = this.selectOne(wrapper);
        // Returns null when no row has this record id, instead of throwing as queryOrgCompany
        // does.
        if(ObjectUtils.isEmpty(company)){
            return null;
        }
        CompanyModel companyModel = new CompanyModel();

        BeanUtils.copyProperties(company, companyModel);
        return companyModel;
    }

    @Override
    public CompanyModel getCompanyByTaxNum(String taxNum) {

        EntityWrapper<Company> ew = new EntityWrapper<>();
        Wrapper<Company> wrapper = ew.eq("tax_num", taxNum);
        Company company = this.selectOne(wrapper);
        if(null==company){
            return null;
        }
        CompanyModel companyModel = new CompanyModel();

        BeanUtils.copyProperties(company, companyModel);
        return companyModel;
    }

    /**
     * A user with no row gets an empty list. An admin sees every company on the backend system
     * flag and organization 1's companies otherwise. Any other user sees only the companies linked
     * to their account in organization 1.
     */
    public List<CompanySimpleModel> myCompanyList(int systemFlag) {
        AuthorizedUser authorizedUser = (AuthorizedUser) UserInfoHolder.get();
        User user = userMapper.selectById(authorizedUser.getAccountId());
        if (user == null) {
            return Lists.newArrayList();
        }
        List<CompanyModel> companyList;

        Long orgId = 1L;
        if (UserCodeEnum.ADMIN.getCode().equalsIgnoreCase(user.getUserCode())) {
            if (SystemFlagEnum.BACKEND.getCode() == systemFlag) {
                companyList = companyMapper.getAllCompanyList();
            } else {
                companyList = companyMapper.getCompanyListByOrgId(orgId);
            }
        } else {
            //暂时写死
            companyList = companyMapper.getCompanyListByUserIdAndOrgId(authorizedUser.getAccountId(), orgId);
        }
        return companyList.stream().map(companyModel -> {
            CompanySimpleModel model = new CompanySimpleModel();
            BeanUtils.copyProperties(companyModel, model);
            // After the copy, companyRecordId mirrors recordId, so callers can read the id under
            // either name.
            model.setCompanyRecordId(model.getRecordId());
            return model;
        }).collect(Collectors.toList());
    }

    /**
     * Same selection as the single-argument version, except that an admin on the backend gets a
     * keyword search.
     */
    public List<CompanySimpleModel> myCompanyList(int systemFlag, String keyword) {
        AuthorizedUser authorizedUser = (AuthorizedUser) UserInfoHolder.get();
        User user = userMapper.selectById(authorizedUser.getAccountId());
        if (user == null) {
            return Lists.newArrayList();
        }
        List<CompanyModel> companyList;

        Long orgId = 1L;
        if (UserCodeEnum.ADMIN.getCode().equalsIgnoreCase(user.getUserCode())) {
            if (SystemFlagEnum.BACKEND.getCode() == systemFlag) {

                if (StringUtils.isEmpty(keyword)) {
                    companyList = companyMapper.searchCompanyList(null);
                } else {
                    // The keyword is wrapped for a contains match, so "abc" becomes "%abc%". An
                    // empty or null keyword passes null to the search.
                    companyList = companyMapper.searchCompanyList("%" + keyword + "%");
                }
            } else {
                companyList = companyMapper.getCompanyListByOrgId(orgId);
            }
        } else {
            //暂时写死
            companyList = companyMapper.getCompanyListByUserIdAndOrgId(authorizedUser.getAccountId(), orgId);
        }
        return companyList.stream().map(companyModel -> {
            CompanySimpleModel model = new CompanySimpleModel();
            BeanUtils.copyProperties(companyModel, model);
            model.setCompanyRecordId(model.getRecordId());
            return model;
        }).collect(Collectors.toList());
    }

    /**
     * The steps run in order: organization, duplicate check, company insert, then tenant or
     * account setup. Any exception rolls back the rows this transaction has written.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CompanyCreateResultModel companyRegister(CompanyCreateVo companyCreateVo) throws BillServiceException {
        logger.info("companyRegister param is :{}", JSON.toJSON(companyCreateVo));
        CompanyCreateResultModel resultModel = new CompanyCreateResultModel();

        // An existing organization is reused as it is, so the name and seller flag given here
        // apply only when the code is new.
        Organization organization = organizationMapper.getOrgByCode(companyCreateVo.getOrgCode());
        if (null == organization) {
            organization = new Organization();
            organization.setOrgName(companyCreateVo.getOrgName());
            organization.setOrgCode(companyCreateVo.getOrgCode());
            organization.setSellerFlag(companyCreateVo.getSellerFlag());
            organization.setStatus(CompanyStatusEnum.ACTIVE.getCode());
            organizationMapper.insert(organization);
        }


        // The duplicate check runs after the organization insert, so a rejected tax number also
        // undoes a newly created organization through the rollback.
        CompanyModel companyModel = getCompanyByTaxNum(companyCreateVo.getTaxNum());
        if (null != companyModel) {
            throw new BillServiceException(Message.THRID_COMPANY_EXIST.getCode(), "THRID_COMPANY_EXIST");
        }

        Company company = new Company();
        BeanUtils.copyProperties(companyCreateVo, company);
        company.setOrgRecordId(organization.getRecordId());
        // The insert may leave the record id unset. In that case the id is read back by tax
        // number, because both branches below need it.
        companyMapper.insert(company);
        if (company.getRecordId() == null) {
            company.setRecordId(companyMapper.selectCompanyId(company.getTaxNum()));
        }

        // The constant is the receiver of equals, so a null seller flag safely takes the
        // third-party branch.
        if (ServiceProviderEnum.SERVICER.getCode().equals(companyCreateVo.getSellerFlag()) ) {
            //自建
            Tenant tenant = killbillTenantService.createTenant(companyCreateVo.getOrgCode(),
                    companyCreateVo.getOrgCode(), companyCreateVo.getOrgCode(), xpOptions);
            if (null != tenant) {
                organization.setRecordId(organization.getRecordId());
                // Stores an empty string when the tenant has no id. This write also applies to an
                // organization that already existed.
                organization.setKbTenantId(tenant.getTenantId() == null ? "" : tenant.getTenantId().toString());
                organizationMapper.updateById(organization);
            }



        } else {

            //第三方
            List<OrganizationModel> organizationModels = organizationService.queryServiceOrgList();
            // Opens one Kill Bill account per service organization, each carrying the new
            // company's code, name and id. An empty list opens none.
            for (OrganizationModel orgTemp : organizationModels) {
                CompanyVo companyVo = new CompanyVo();
                companyVo.setCompanyCode(company.getCompanyCode());
                companyVo.setCompanyName(company.getCompanyName());
                companyVo.setCompanyRecordId(company.getRecordId());
                companyKbAccountService.createKbAccount(orgTemp.getRecordId(), companyVo);
            }

        }

        // Only the two record ids are returned to the caller.
        resultModel.setOrgRecordId(organization.getRecordId());
        resultModel.setCompanyRecordId(company.getRecordId());
        return resultModel;
    }

    /**
     * 获取公司列表
     */
    public List<CompanyModel> queryCompanyList() {
        logger.info("[执行查询公司列表接口]");
        // Only companies with status 1 are listed, and only their id, code and name are filled in.
        Wrapper<Company> wrapper = new EntityWrapper().eq("status", 1);
        List<Company> companyList = companyMapper.selectList(wrapper);
        List<CompanyModel> companyModelList = companyList.stream().map(company -> {
            CompanyModel companyModel = new CompanyModel();
            companyModel.setRecordId(company.getRecordId());
            companyModel.setCompanyCode(company.getCompanyCode());
            companyModel.setCompanyName(company.getCompanyName());
            return companyModel;
        }).collect(Collectors.toList());
        return companyModelList;
    }

    @Override
    public Integer updateCompany(CompanyModel companyModel) {
        Company company = new Company();
        BeanUtils.copyProperties(companyModel, company);
        return companyMapper.updateById(company);
    }
}
