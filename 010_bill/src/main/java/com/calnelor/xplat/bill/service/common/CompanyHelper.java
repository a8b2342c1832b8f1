/*
 * Looks up a company by bank number, company code or tax number, along with its payment
 * information and kb account id. Each is an equality query that takes the first row the mapper
 * returns. A missing row gives null, except in the kb account id lookup, which returns an empty
 * string. No method checks its key for null or blank before querying.
 */
package com.calnelor.xplat.bill.service.common;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.CompanyKbAccount;
import com.calnelor.xplat.bill.entity.CompanyPaymentInfo;
import com.calnelor.xplat.bill.repository.CompanyKbAccountMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.CompanyPaymentInfoMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CompanyHelper {
    @Autowired
    CompanyMapper companyMapper;
    @Autowired
    CompanyPaymentInfoMapper companyPaymentInfoMapper;
    @Autowired
    CompanyKbAccountMapper companyKbAccountMapper ;

    public Company getCompanyByBankNo(String bankNo){
        Wrapper<Company> wrapper = new EntityWrapper()
                .eq("bank_no",bankNo);
        List<Company> companyList = companyMapper.selectList(wrapper);
        return companyList.isEmpty()?null:companyList.get(0);
    }

    public Company getCompanyByCode(String companyCode){
        Wrapper<Company> wrapper = new EntityWrapper()
                .eq("company_code",companyCode);
        List<Company> companyList = companyMapper.selectList(wrapper);
        return companyList.isEmpty()?null:companyList.get(0);
    }

    public Company getCompanyByTaxNum(String taxNum){
        Wrapper<Company> wrapper = new EntityWrapper()
                .eq("tax_num",taxNum);
        List<Company> companyList = companyMapper.selectList(wrapper);
        return companyList.isEmpty()?null:companyList.get(0);
    }

    /**
     * Both the bank number and a current_payment_flag of 0 must match. Rows with any other flag
     * value are ignored even when the bank number fits.
     */
    public CompanyPaymentInfo getDefaultCompanyPaymentInfoByBankNo(String bankNo){
        Wrapper<CompanyPaymentInfo> wrapper = new EntityWrapper()
                .eq("bank_no",bankNo)
                .eq("current_payment_flag",0);
        List<CompanyPaymentInfo> companyPaymentInfos = companyPaymentInfoMapper.selectList(wrapper);
        return companyPaymentInfos.isEmpty()?null:companyPaymentInfos.get(0);
    }

    /**
     * There is no flag filter here, so if a company has several payment rows, the first one
     * returned wins whatever its flag.
     */
    public CompanyPaymentInfo getCompanyPaymentInfoByCompanyRecordId(Long companyRecordId){
        Wrapper<CompanyPaymentInfo> wrapper = new EntityWrapper()
                .eq("company_record_id",companyRecordId);
        List<CompanyPaymentInfo> companyPaymentInfos = companyPaymentInfoMapper.selectList(wrapper);
        return companyPaymentInfos.isEmpty()?null:companyPaymentInfos.get(0);
    }

    /**
     * Both the service organization and the company must match. With no row this returns "" rather
     * than null, so callers should test for an empty string.
     */
    public String getKbAccountId( Long svcOrgId, Long companyRecordId){

        Wrapper<CompanyKbAccount> wrapper = new EntityWrapper().eq("service_org_record_id", svcOrgId).eq("company_record_id", companyRecordId);
        List<CompanyKbAccount> companyKbAccounts = companyKbAccountMapper.selectList(wrapper);
        return companyKbAccounts.isEmpty()?"":companyKbAccounts.get(0).getKbAccountId();
        
    }
}
