/*
 * Measurement units in bill_usage, listed one page at a time per organization with the newest
 * first.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillUsage;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 计量单位 Mapper 接口
 * </p>
 */
public interface BillUsageUnitMapper extends BaseMapper<BillUsage> {

    /**
     * current is a row offset, not a page number, because MySQL reads LIMIT a, b as offset a and
     * count b. For example, current 20 with size 10 returns rows 21 to 30.
     */
    @Select("SELECT * FROM bill_usage WHERE org_record_id = #{orgId} AND is_delete = 0 ORDER BY create_time DESC LIMIT #{current}, #{size}")
    List<BillUsage> selectUsageInfoList(@Param("current") Integer current, @Param("size") Integer size, @Param("orgId") Long orgId);
}
