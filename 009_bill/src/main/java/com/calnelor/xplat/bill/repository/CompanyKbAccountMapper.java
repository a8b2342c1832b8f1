/*
 * Maps companies to kb_account_id values. The account is found by service organization and
 * company, or by the company's tax number alone.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CompanyKbAccount;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * CompanyKbAccount 表的 Mapper
 */
public interface CompanyKbAccountMapper extends BaseMapper<CompanyKbAccount> {

    /**
     * Returns null when the company has no account under that service organization. If several
     * rows exist, LIMIT 1 returns one of them with no defined order.
     */
    @Select("SELECT kb_account_id FROM company_kb_account WHERE service_org_record_id = #{serviceOrgRecordId}"
            + " AND company_record_id = #{companyRecordId} LIMIT 1")
    String queryKbAccount(@Param("serviceOrgRecordId") Long serviceOrgRecordId, @Param("companyRecordId") Long companyRecordId);

    /**
     * Does not filter by service organization, so it returns one account of the company from any
     * service organization, in no defined order.
     */
    @Select("SELECT a.kb_account_id FROM company_kb_account a JOIN company c ON c.record_id = a.company_record_id"
            + " WHERE c.tax_num = #{taxNum} LIMIT 1")
    String queryKbAccountByTax(@Param("taxNum") String taxNum);
}
