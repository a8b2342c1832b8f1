package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import java.util.List;
import com.calnelor.xplat.bill.model.PromotionOrderRefModel;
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

    /**
     * 企业订单使用的运营活动(赠送功能)
     */
    @Select("<script>SELECT p.product_features AS gift_feature_code FROM promotion_order_ref r JOIN bill_promotion p ON p.id = r.promotion_id"
            + " JOIN bill_order_record o ON o.record_id = r.order_id WHERE o.company_record_id = #{companyId}"
            + "<if test='orderId != null'> AND r.order_id = #{orderId}</if>"
            + "<if test='featureCode != null'> AND p.product_features LIKE CONCAT('%', #{featureCode}, '%')</if></script>")
    List<PromotionOrderRefModel> queryPromotionOrderBy(@Param("companyId") Long companyId, @Param("orderId") Long orderId,
                                                       @Param("featureCode") String featureCode);

    /**
     * 订单使用的运营活动(赠送功能)
     */
    @Select("SELECT p.product_features AS gift_feature_code FROM promotion_order_ref r JOIN bill_promotion p ON p.id = r.promotion_id"
            + " WHERE r.order_id = #{orderId}")
    List<PromotionOrderRefModel> queryPromotionOrderByOrder(@Param("orderId") Long orderId);
}
