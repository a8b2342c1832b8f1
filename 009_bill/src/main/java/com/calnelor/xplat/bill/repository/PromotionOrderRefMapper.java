package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.PromotionOrderRef;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * PromotionOrderRef 表的 Mapper
 */
public interface PromotionOrderRefMapper extends BaseMapper<PromotionOrderRef> {

    /**
     * 账单对应订单的活动使用记录
     */
    @Select("SELECT r.* FROM promotion_order_ref r JOIN bill_order_record o ON o.record_id = r.order_id"
            + " WHERE o.invoice_id = #{invoiceId} LIMIT 1")
    PromotionOrderRef queryUsageLogBy(@Param("invoiceId") String invoiceId);
}
