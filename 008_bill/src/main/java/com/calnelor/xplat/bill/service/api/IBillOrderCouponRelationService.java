package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.PromotionOrderRefModel;

import java.util.List;

/**
 * <p>
 * 订单优惠关联表 服务类
 * </p>
 *
 */
public interface IBillOrderCouponRelationService{

    /**
     * 取消订单
     *
     * @param orderId 订单ID
     */
    Boolean handCloseOrder(Long orderId);

    /**
     * 支持按条件查询
     *
     * @param couponId
     * @param status
     * @param orderId
     * @return
     */
    List<PromotionOrderRefModel> queryPromotionOrderBy(Long couponId, Long orderId, String status);
}
