/*
 * Lists undeleted bill_plan_usage units; a null orgRecordId drops the organization filter and
 * returns the units of every organization rather than none.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillPlanUsage;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 计量单位 Mapper 接口
 * </p>
 */
public interface BillPlanUsageMapper extends BaseMapper<BillPlanUsage> {

    @Select("<script>SELECT * FROM bill_plan_usage WHERE is_delete = 0"
            + "<if test='orgRecordId != null'> AND org_record_id = #{orgRecordId}</if></script>")
    List<BillPlanUsage> selectListByOrgId(@Param("orgRecordId") Long orgRecordId);
}
