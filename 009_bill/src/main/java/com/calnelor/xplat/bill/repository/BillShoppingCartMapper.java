package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.IsRecurringDto;
import com.calnelor.xplat.bill.entity.BillShoppingCart;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 购物车 Mapper 接口
 * </p>
 */
public interface BillShoppingCartMapper extends BaseMapper<BillShoppingCart> {

    @Select("SELECT * FROM bill_shopping_cart WHERE plan_record_id = #{planRecordId} AND user_id = #{userId}"
            + " AND org_record_id = #{orgId} AND is_delete = 0")
    List<BillShoppingCart> queryShopInfo(@Param("planRecordId") Long planRecordId, @Param("userId") long userId, @Param("orgId") long orgId);

    @Select("SELECT COUNT(*) FROM bill_shopping_cart WHERE user_id = #{userId} AND org_record_id = #{orgId} AND is_delete = 0")
    Integer queryShoppingCartCount(@Param("userId") long userId, @Param("orgId") long orgId);

    @Select("SELECT pl.pay_type, p.purchase_time, pl.bill_type, p.auto_renew FROM bill_shopping_cart c"
            + " JOIN bill_product p ON p.record_id = c.product_record_id"
            + " LEFT JOIN bill_product_plan pl ON pl.record_id = c.plan_record_id WHERE c.record_id = #{cartRecordId}")
    List<IsRecurringDto> selectRecurringFlagInfo(@Param("cartRecordId") Long cartRecordId);
}
