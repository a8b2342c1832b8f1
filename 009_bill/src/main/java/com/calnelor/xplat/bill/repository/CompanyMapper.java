/*
 * Company lookups by tax number and account id. It finds which products a company holds right now,
 * either from order details or through package subscriptions that carry a feature code and an
 * attribute value code. It also lists companies by user and organization, by organization, by
 * keyword, or all of them.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.model.CompanyModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.Company;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.List;

/**
 * Company 表的 Mapper
 */
public interface CompanyMapper extends BaseMapper<Company> {

    /**
     * Returns null for an unknown tax number, and one row's id if the tax number is stored more
     * than once.
     */
    @Select("SELECT record_id FROM company WHERE tax_num = #{taxNum} LIMIT 1")
    Long selectCompanyId(@Param("taxNum") String taxNum);

    /**
     * 根据killbill账户id查询客户税号
     */
    @Select("SELECT c.tax_num FROM company c JOIN company_kb_account a ON a.company_record_id = c.record_id"
            + " WHERE a.kb_account_id = #{accountId} LIMIT 1")
    String queryTaxNum(@Param("accountId") String accountId);

    /**
     * DISTINCT makes the result the number of different listed tax numbers that exist. For
     * example, ["A","B","A"] with only A stored gives 1. Comparing the result with the number of
     * distinct inputs tells whether all of them exist. The list must be non-empty.
     */
    @Select("<script>SELECT COUNT(DISTINCT tax_num) FROM company WHERE tax_num IN"
            + "<foreach collection='taxNums' item='t' open='(' separator=',' close=')'>#{t}</foreach></script>")
    int selectTaxCount(@Param("taxNums") List<String> taxNums);

    /**
     * 公司目前开通（服务期内且已激活）的产品
     */
    @Select("SELECT DISTINCT product_record_id FROM bill_order_detail_record WHERE company_record_id = #{companyId}"
            + " AND service_active_flag IN (${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@ACTIVATED.code}, ${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@RESUME.code}) AND start_time <= NOW() AND end_time >= NOW()")
    List<Long> queryServiceList(@Param("companyId") Long companyId);

    /**
     * 公司服务期内的套餐包中，带该功能编码和属性值编码的产品
     */
    @Select("SELECT DISTINCT l.product_record_id FROM order_package_detail p"
            + " JOIN bill_product_package_link l ON l.package_record_id = p.package_record_id"
            + " JOIN bill_product_feature_link fl ON fl.product_record_id = l.product_record_id"
            + " JOIN bill_product_feature f ON f.record_id = fl.feature_record_id"
            + " JOIN bill_product_attribute_link al ON al.product_record_id = l.product_record_id"
            + " JOIN bill_product_attribute a ON a.record_id = al.sub_attribute_record_id"
            + " WHERE p.company_record_id = #{companyId} AND p.start_time <= NOW() AND p.end_time >= NOW()"
            + " AND f.code = #{productFeatureCode} AND a.code = #{attributeValueCode}")
    List<Long> queryPackageServiceList(@Param("companyId") Long companyId, @Param("attributeValueCode") String attributeValueCode,
                                       @Param("productFeatureCode") String productFeatureCode);

    /**
     * Goes through org_user_rel, so a company linked to the user more than once within the
     * organization appears more than once.
     */
    @Select("SELECT c.* FROM company c JOIN org_user_rel r ON r.company_record_id = c.record_id"
            + " WHERE r.user_record_id = #{userId} AND r.org_record_id = #{orgId}")
    List<CompanyModel> getCompanyListByUserIdAndOrgId(@Param("userId") Long userId, @Param("orgId") Long orgId);

    /**
     * Reads the whole company table with no filter or limit.
     */
    @Select("SELECT * FROM company")
    List<CompanyModel> getAllCompanyList();

    /**
     * Returns every company whose org_record_id equals orgId, in no defined order.
     */
    @Select("SELECT * FROM company WHERE org_record_id = #{orgId}")
    List<CompanyModel> getCompanyListByOrgId(@Param("orgId") Long orgId);

    /**
     * The keyword goes into LIKE unchanged, so the caller must add wildcards. "abc" matches only
     * exact values, while "%abc%" matches substrings. A null keyword returns all companies.
     */
    @Select("<script>SELECT * FROM company<if test='keyword != null'> WHERE company_name LIKE #{keyword} OR tax_num LIKE #{keyword}</if></script>")
    List<CompanyModel> searchCompanyList(@Param("keyword") String keyword);
}
