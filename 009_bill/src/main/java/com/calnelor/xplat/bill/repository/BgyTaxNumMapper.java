/*
 * Finds the bgy_tax_num row of the given type that shares its tax number with the company of the
 * given record id; the result is null when that company is missing or no row of that type shares
 * its number.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BgyTaxNum;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 集团税号 Mapper 接口
 * </p>
 */
public interface BgyTaxNumMapper extends BaseMapper<BgyTaxNum> {

    @Select("SELECT t.* FROM bgy_tax_num t JOIN company c ON c.tax_num = t.tax_num"
            + " WHERE c.record_id = #{companyRecordId} AND t.type = #{type} LIMIT 1")
    BgyTaxNum queryBgyTaxNum(@Param("companyRecordId") Long companyRecordId, @Param("type") int type);
}
