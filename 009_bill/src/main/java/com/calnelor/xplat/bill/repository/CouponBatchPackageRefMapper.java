/*
 * Finds the coupons that can pay for an order. AVAILABLE_COUPON joins unused coupons in batches
 * that are currently valid to the packages of the order, and the two queries add an owner filter,
 * by company id or by tax number.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import java.util.List;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplat.bill.dto.CouponInfoDto;
import com.calnelor.xplat.bill.entity.CouponBatchPackageRef;

/**
 * CouponBatchPackageRef 表的 Mapper
 */
public interface CouponBatchPackageRefMapper extends BaseMapper<CouponBatchPackageRef> {

    /**
     * 订单套餐包可用的、企业持有的有效期内未使用优惠券
     */
    String AVAILABLE_COUPON = "SELECT d.record_id AS coupon_id, b.batch_no, b.batch_name, d.coupon_amount, b.end_time FROM coupon_detail d"
            + " JOIN coupon_batch b ON b.record_id = d.batch_record_id JOIN coupon_batch_package_ref r ON r.coupon_batch_id = b.record_id"
            + " JOIN order_package_detail o ON o.package_record_id = r.product_package_id"
            + " WHERE o.order_record_id = #{orderId} AND d.status = 0 AND b.start_time <= NOW() AND b.end_time >= NOW()";

    /**
     * The owner is matched on the coupon's company_record_id. A coupon appears once for each
     * matching pair of order package and batch reference, so the same coupon_id can repeat in the
     * list.
     */
    @Select(AVAILABLE_COUPON + " AND d.company_record_id = #{companyId}")
    List<CouponInfoDto> queryAvailableCoupon(@Param("orderId") Long orderId, @Param("companyId") Long companyId);

    /**
     * Same as queryAvailableCoupon, but the owner is matched on the coupon's tax_num instead of
     * its company id.
     */
    @Select(AVAILABLE_COUPON + " AND d.tax_num = #{taxNum}")
    List<CouponInfoDto> queryAvailableCouponByTaxNum(@Param("orderId") Long orderId, @Param("taxNum") String taxNum);
}
