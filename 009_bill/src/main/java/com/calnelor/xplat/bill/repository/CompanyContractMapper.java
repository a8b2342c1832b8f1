/*
 * Contract lookups that map company_contract rows into CompanyContractModel. Both queries select
 * the same four columns, renaming record_id to id and template_code to contract_template_code so
 * that they fill the model's properties. Rows are found either by contract code, template and tax
 * number, or by order id.
 */
package com.calnelor.xplat.bill.repository;

import java.util.List;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplat.bill.model.CompanyContractModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CompanyContract;

/**
 * CompanyContract 表的 Mapper
 */
public interface CompanyContractMapper extends BaseMapper<CompanyContract> {

    /**
     * All three values must match. A null argument matches no row, because a comparison with NULL
     * is never true. More than one row can come back.
     */
    @Select("SELECT record_id AS id, template_code AS contract_template_code, contract_file_url, contract_name FROM company_contract"
            + " WHERE contract_code = #{contractCode} AND template_code = #{templateCode} AND tax_no = #{taxNo}")
    List<CompanyContractModel> selectByCode(@Param("contractCode") String contractCode, @Param("templateCode") String templateCode,
                                            @Param("taxNo") String taxNo);

    /**
     * orderId is a String compared with order_id, and an empty list is returned when no contract
     * exists for the order.
     */
    @Select("SELECT record_id AS id, template_code AS contract_template_code, contract_file_url, contract_name FROM company_contract"
            + " WHERE order_id = #{orderId}")
    List<CompanyContractModel> selectByOrderId(@Param("orderId") String orderId);
}
