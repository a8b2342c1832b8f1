/*
 * Tax rates in bill_tax_rate are edited by record id and looked up by code. Deleting marks a row
 * instead of removing it, and the lookup by code ignores marked rows.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillTaxRate;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 税率 Mapper 接口
 * </p>
 */
public interface BillTaxRateMapper extends BaseMapper<BillTaxRate> {

    /**
     * Marks the row deleted; queryRateByCode stops returning it from then on. update_by is left
     * unchanged.
     */
    @Update("UPDATE bill_tax_rate SET is_delete = 1, update_time = NOW() WHERE record_id = #{recordId}")
    int deleteRateCode(@Param("recordId") Long recordId);

    /**
     * Returns null when no live row has the code. CART_INFO reads this rate as a percentage,
     * through (100 + rate) / 100.
     */
    @Select("SELECT tax_rate FROM bill_tax_rate WHERE code = #{code} AND is_delete = 0 LIMIT 1")
    Integer queryRateByCode(@Param("code") String code);

    /**
     * Writes both fields, so a null taxType or taxRate stores NULL. There is no is_delete check,
     * so a deleted row can still be updated.
     */
    @Update("UPDATE bill_tax_rate SET tax_type = #{taxType}, tax_rate = #{taxRate}, update_by = #{updateBy}, update_time = NOW()"
            + " WHERE record_id = #{recordId}")
    int updateRateCode(@Param("recordId") Long recordId, @Param("taxType") Integer taxType, @Param("taxRate") Integer taxRate,
                       @Param("updateBy") String updateBy);
}
