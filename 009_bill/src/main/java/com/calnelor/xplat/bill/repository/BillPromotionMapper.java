package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillPromotion;

import java.util.Date;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 运营活动 Mapper 接口
 * </p>
 */
public interface BillPromotionMapper extends BaseMapper<BillPromotion> {

    @Update("UPDATE bill_promotion SET discount_amount = NULL, min_amount = NULL, sales_price = NULL, gift_value = NULL,"
            + " gift_unit = NULL, product_features = NULL WHERE id = #{id}")
    int clear(@Param("id") Long id);

    @Select("SELECT p.* FROM bill_promotion p JOIN promotion_order_ref r ON r.promotion_id = p.id WHERE r.order_id = #{orderRecordId} LIMIT 1")
    BillPromotion queryUsagePromotion(@Param("orderRecordId") Long orderRecordId);

    @Update("<script>UPDATE bill_promotion SET promotion_status = #{status}, update_by = #{updateBy}, update_time = NOW()"
            + "<if test='startDate != null'>, start_date = #{startDate}</if> WHERE id = #{id}</script>")
    int updateStatus(@Param("id") Long id, @Param("startDate") Date startDate, @Param("status") int status,
                     @Param("updateBy") String updateBy);
}
