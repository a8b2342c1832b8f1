/*
 * Pages through one organization's product lines with is_delete = 0, newest first.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillProductLine;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 产品线 Mapper 接口
 * </p>
 */
public interface BillProductLineMapper extends BaseMapper<BillProductLine> {

    /**
     * current is a row offset, not a page number: current 20 with size 10 returns the 21st to 30th
     * rows.
     */
    @Select("SELECT * FROM bill_product_line WHERE org_record_id = #{orgId} AND is_delete = 0"
            + " ORDER BY create_time DESC LIMIT #{current}, #{size}")
    List<BillProductLine> selectProductLineList(@Param("current") Integer current, @Param("size") Integer size, @Param("orgId") Long orgId);
}
