/*
 * Individual coupons in coupon_detail. The mapper marks a coupon used, picks the best coupon for a
 * product plan, and counts or lists coupon ids of a batch by status and assignment state, using
 * enum codes inlined through ${} expressions.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.CouponAmountDto;
import com.calnelor.xplat.bill.entity.CouponDetail;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

import java.util.List;

/**
 * CouponDetail 表的 Mapper
 */
public interface CouponDetailMapper extends BaseMapper<CouponDetail> {

    /**
     * Requiring company_record_id means only the owner's coupon changes, and 0 is returned for a
     * coupon that is missing or belongs to another company. The current status is not checked, so
     * an already used coupon still returns 1.
     */
    @Update("UPDATE coupon_detail SET status = ${@com.calnelor.xplat.bill.enums.CouponStatusEnum@USED.code}, update_time = NOW()"
            + " WHERE record_id = #{couponRecordId} AND company_record_id = #{companyId}")
    int updateCouponStatus(@Param("companyId") Long companyId, @Param("couponRecordId") Long couponRecordId);

    /**
     * 公司对该产品定价可用的优惠券中面额最大的一张
     */
    @Select("SELECT b.price, b.coupon_amount, d.record_id AS coupon_record_id FROM coupon_detail d"
            + " JOIN coupon_batch b ON b.record_id = d.batch_record_id"
            + " JOIN coupon_batch_product_ref r ON r.batch_record_id = b.record_id"
            + " WHERE d.company_record_id = #{companyId} AND r.product_record_id = #{productRecordId}"
            + " AND r.plan_record_id = #{planRecordId} AND d.status = ${@com.calnelor.xplat.bill.enums.CouponStatusEnum@NORMAL.code}"
            + " AND b.start_time <= NOW() AND b.end_time >= NOW() ORDER BY b.coupon_amount DESC LIMIT 1")
    CouponAmountDto selectAviableDiscountAmount(@Param("companyId") Long companyId, @Param("productRecordId") Long productRecordId,
                                                @Param("planRecordId") Long planRecordId);

    /**
     * Counts every coupon in the batch whose assign_status is anything other than the NOT_ASSIGN
     * code.
     */
    @Select("SELECT COUNT(*) FROM coupon_detail WHERE batch_record_id = #{batchRecordId} AND assign_status != ${@com.calnelor.xplat.bill.enums.AssignStatusEnum@NOT_ASSIGN.code}")
    Integer selectAssignCount(@Param("batchRecordId") Long batchRecordId);

    /**
     * Counts the batch's coupons that have the given status, whatever their assignment state.
     */
    @Select("SELECT COUNT(*) FROM coupon_detail WHERE batch_record_id = #{batchRecordId} AND status = #{status}")
    Integer selectCouponCount(@Param("batchRecordId") Long batchRecordId, @Param("status") Integer status);

    /**
     * Runs the same SQL as selectCanAssignCount, so the two return the same count for the same
     * arguments.
     */
    @Select("SELECT COUNT(*) FROM coupon_detail WHERE batch_record_id = #{batchRecordId} AND status = #{status}"
            + " AND assign_status = #{assignStatus}")
    Integer selectNotAssignCount(@Param("batchRecordId") Long batchRecordId, @Param("status") Integer status,
                                 @Param("assignStatus") Integer assignStatus);

    /**
     * Identical to selectNotAssignCount; the meaning comes only from the status and assignStatus
     * values the caller passes.
     */
    @Select("SELECT COUNT(*) FROM coupon_detail WHERE batch_record_id = #{batchRecordId} AND status = #{status}"
            + " AND assign_status = #{assignStatus}")
    Integer selectCanAssignCount(@Param("batchRecordId") Long batchRecordId, @Param("status") Integer status,
                                 @Param("assignStatus") Integer assignStatus);

    /**
     * Ids are returned in ascending order, so a caller that takes the first n coupons assigns the
     * lowest ids first.
     */
    @Select("SELECT record_id FROM coupon_detail WHERE batch_record_id = #{batchRecordId} AND status = #{status}"
            + " AND assign_status = #{assignStatus} ORDER BY record_id")
    List<Long> selectAvailableCouponIds(@Param("batchRecordId") Long batchRecordId, @Param("status") Integer status,
                                        @Param("assignStatus") Integer assignStatus);

    /**
     * Unlike selectAvailableCouponIds, it ignores assignment state and has no ORDER BY, so the id
     * order is not defined.
     */
    @Select("SELECT record_id FROM coupon_detail WHERE batch_record_id = #{batchRecordId} AND status = #{status}")
    List<Long> selectCouponIds(@Param("batchRecordId") Long batchRecordId, @Param("status") Integer status);
}
