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

    /**
     * 空列表不插入任何行
     */
    @Insert("<script>INSERT INTO coupon_log (coupon_record_id, operator_record_id, operation_type, operation_time)"
            + "<choose><when test='list.isEmpty()'> SELECT NULL, NULL, NULL, NULL FROM DUAL WHERE 1 = 0</when><otherwise> VALUES"
            + "<foreach collection='list' item='i' separator=','>(#{i.couponRecordId}, #{i.operatorRecordId}, #{i.operationType}, #{i.operationTime})</foreach>"
            + "</otherwise></choose></script>")
    int insertBatch(@Param("list") List<CouponLog> list);
}
