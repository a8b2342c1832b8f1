/*
 * Coupon batch listing. The count and the page query both append the same BATCH_WHERE fragment, so
 * they filter alike and a caller can page through results against an accurate total.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import java.util.List;
import com.calnelor.xplat.bill.model.CouponBatchModel;
import com.calnelor.xplat.bill.entity.CouponBatch;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * CouponBatch 表的 Mapper
 */
public interface CouponBatchMapper extends BaseMapper<CouponBatch> {

    /**
     * 批次查询条件；couponListStatus 按有效期：0 未开始，1 进行中，2 已结束
     */
    String BATCH_WHERE = "<where><if test='batchName != null and batchName != \"\"'>batch_name LIKE CONCAT('%', #{batchName}, '%')</if>"
            + "<if test='status != null'> AND status = #{status}</if><if test='type != null'> AND type = #{type}</if>"
            + "<if test='couponListStatus == 0'> AND start_time &gt; NOW()</if>"
            + "<if test='couponListStatus == 1'> AND start_time &lt;= NOW() AND end_time &gt;= NOW()</if>"
            + "<if test='couponListStatus == 2'> AND end_time &lt; NOW()</if></where>";

    /**
     * <where> drops the leading AND when batchName is absent and removes WHERE entirely when no
     * filter applies. A couponListStatus other than 0, 1 or 2 adds no time filter.
     */
    @Select("<script>SELECT COUNT(*) FROM coupon_batch " + BATCH_WHERE + "</script>")
    Integer selectCouponBatchCount(@Param("batchName") String batchName, @Param("status") Integer status,
                                   @Param("couponListStatus") Integer couponListStatus, @Param("type") Integer type);

    /**
     * current is a row offset passed straight to OFFSET, not a page number. For example, current
     * 40 with size 20 returns rows 41 to 60. Only five columns are selected, so the model's other
     * properties stay unset.
     */
    @Select("<script>SELECT record_id, status, start_time, end_time, quantity FROM coupon_batch " + BATCH_WHERE
            + " ORDER BY record_id DESC LIMIT #{size} OFFSET #{current}</script>")
    List<CouponBatchModel> selectCouponBatchList(@Param("current") Integer current, @Param("size") Integer size,
                                                 @Param("batchName") String batchName, @Param("status") Integer status,
                                                 @Param("couponListStatus") Integer couponListStatus, @Param("type") Integer type);
}
