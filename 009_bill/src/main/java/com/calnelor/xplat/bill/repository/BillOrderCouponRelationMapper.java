/*
 * Totals the coupon_amount of the coupons linked to an order; SUM over no linked coupons yields
 * NULL, so callers get null rather than zero for an order without coupons.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillOrderCouponRelation;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 订单优惠券关联 Mapper 接口
 * </p>
 */
public interface BillOrderCouponRelationMapper extends BaseMapper<BillOrderCouponRelation> {

    @Select("SELECT SUM(d.coupon_amount) FROM bill_order_coupon_relation r JOIN coupon_detail d ON d.record_id = r.coupon_record_id"
            + " WHERE r.order_record_id = #{orderRecordId}")
    BigDecimal selectOrderCouponAmount(@Param("orderRecordId") Long orderRecordId);
}
