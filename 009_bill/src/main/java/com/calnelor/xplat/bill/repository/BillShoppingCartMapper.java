/*
 * Shopping cart reads. CART_INFO is a shared select that joins each cart row to its product, plan,
 * tax rate and serving organization and computes the payable amount in SQL. The list, single-item
 * and by-ids queries append different WHERE clauses to it. The list and count queries are scoped
 * to one user inside one organization and skip soft-deleted rows.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.dto.ShoppingCartDto;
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

    /**
     * Returns this user's live cart rows for one plan in the organization, which lets a caller see
     * whether the plan is already in the cart. Returns an empty list when there are none.
     */
    @Select("SELECT * FROM bill_shopping_cart WHERE plan_record_id = #{planRecordId} AND user_id = #{userId}"
            + " AND org_record_id = #{orgId} AND is_delete = 0")
    List<BillShoppingCart> queryShopInfo(@Param("planRecordId") Long planRecordId, @Param("userId") long userId, @Param("orgId") long orgId);

    /**
     * Counts only live rows for the user within this organization, not across organizations.
     */
    @Select("SELECT COUNT(*) FROM bill_shopping_cart WHERE user_id = #{userId} AND org_record_id = #{orgId} AND is_delete = 0")
    Integer queryShoppingCartCount(@Param("userId") long userId, @Param("orgId") long orgId);

    /**
     * The product is an inner join, so a cart row whose product row is gone yields an empty list.
     * The plan is a left join, so pay_type and bill_type come back null when the plan row is
     * missing.
     */
    @Select("SELECT pl.pay_type, p.purchase_time, pl.bill_type, p.auto_renew FROM bill_shopping_cart c"
            + " JOIN bill_product p ON p.record_id = c.product_record_id"
            + " LEFT JOIN bill_product_plan pl ON pl.record_id = c.plan_record_id WHERE c.record_id = #{cartRecordId}")
    List<IsRecurringDto> selectRecurringFlagInfo(@Param("cartRecordId") Long cartRecordId);

    /**
     * 购物车记录及其产品、定价、服务组织；应付金额同加入购物车时的计算：后付费为 0，按订单预付为定价*时长*数量，
     * 按周期预付为定价*数量，不含税定价再乘以(100+税率)/100
     */
    String CART_INFO = "SELECT c.record_id AS cart_record_id, c.org_record_id, c.product_record_id, c.plan_record_id,"
            + " c.purchase_duration, c.purchase_quantity, p.org_record_id AS server_org_record_id, o.org_name,"
            + " p.name AS product_name, p.service_protocol_url, p.is_add_on, pl.trial_flag, pl.name AS plan_name,"
            + " pl.billing_cycle_flag, pl.billing_period, pl.fixed_price, pl.purchase_type, pl.purchase_amount, pl.start_bill_flag,"
            + " ROUND(CASE pl.pay_type WHEN ${@com.calnelor.xplat.bill.enums.PayTypeEnum@IN_ADVANCE_ORDER.code}"
            + " THEN pl.fixed_price * c.purchase_duration * c.purchase_quantity"
            + " WHEN ${@com.calnelor.xplat.bill.enums.PayTypeEnum@IN_ADVANCE_PERIOD.code} THEN pl.fixed_price * c.purchase_quantity ELSE 0 END"
            + " * IF(pl.amount_type = ${@com.calnelor.xplat.bill.enums.AmountTypeEnum@TAX_EXCLUDE.code}, (100 + IFNULL(r.tax_rate, 0)) / 100, 1), 2)"
            + " AS payable_amount FROM bill_shopping_cart c"
            + " JOIN bill_product p ON p.record_id = c.product_record_id"
            + " LEFT JOIN bill_product_plan pl ON pl.record_id = c.plan_record_id"
            + " LEFT JOIN bill_tax_rate r ON r.code = p.tax_rate_code"
            + " LEFT JOIN organization o ON o.record_id = p.org_record_id";

    /**
     * Newest cart rows come first. Example of payable_amount: an order-prepaid plan priced 100,
     * duration 12, quantity 2, tax-exclusive at rate 6 gives 100*12*2*106/100 = 2544.00. A missing
     * tax row leaves the factor at 1.
     */
    @Select(CART_INFO + " WHERE c.user_id = #{userId} AND c.org_record_id = #{orgId} AND c.is_delete = 0 ORDER BY c.record_id DESC")
    List<ShoppingCartDto> queryShoppingCartList(@Param("userId") Long userId, @Param("orgId") long orgId);

    /**
     * Has no is_delete filter, so a soft-deleted cart row is still returned. Returns null when no
     * row has that id.
     */
    @Select(CART_INFO + " WHERE c.record_id = #{cartRecordId}")
    ShoppingCartDto queryShoppingCartInfo(@Param("cartRecordId") Long cartRecordId);

    /**
     * ids must be non-empty, because an empty foreach leaves "IN" with no list and the SQL fails.
     * Soft-deleted ids are dropped, so the result can be shorter than ids.
     */
    @Select("<script>" + CART_INFO + " WHERE c.is_delete = 0 AND c.record_id IN"
            + "<foreach collection='ids' item='id' open='(' separator=',' close=')'>#{id}</foreach> ORDER BY c.record_id DESC</script>")
    List<ShoppingCartDto> queryShoppingCartByIds(@Param("ids") List<Long> ids);
}
