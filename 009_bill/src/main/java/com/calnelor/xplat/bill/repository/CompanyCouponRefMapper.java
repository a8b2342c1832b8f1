/*
 * Links between companies and coupon batches. The one added query checks whether tax numbers are
 * already linked to a batch.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CompanyCouponRef;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.List;

/**
 * CompanyCouponRef 表的 Mapper
 */
public interface CompanyCouponRefMapper extends BaseMapper<CompanyCouponRef> {

    /**
     * A result above 0 means at least one listed tax number is already linked to the batch.
     * taxNums must be non-empty or the IN list is empty and the SQL fails. Repeated tax numbers in
     * the input do not raise the count.
     */
    @Select("<script>SELECT COUNT(*) FROM company_coupon_ref WHERE batch_record_id = #{batchRecordId} AND tax_num IN"
            + "<foreach collection='taxNums' item='t' open='(' separator=',' close=')'>#{t}</foreach></script>")
    Integer selectExistCouponRef(@Param("taxNums") List<String> taxNums, @Param("batchRecordId") Long batchRecordId);
}
