package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.CouponLog;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * CouponLog 表的 Mapper
 */
public interface CouponLogMapper extends BaseMapper<CouponLog> {

    @Insert("<script>INSERT INTO coupon_log (coupon_record_id, operator_record_id, operation_type, operation_time) VALUES"
            + "<foreach collection='list' item='i' separator=','>(#{i.couponRecordId}, #{i.operatorRecordId}, #{i.operationType}, #{i.operationTime})</foreach></script>")
    int insertBatch(@Param("list") List<CouponLog> list);
}
