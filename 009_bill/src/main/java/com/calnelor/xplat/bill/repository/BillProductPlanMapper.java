/*
 * Queries over bill_product_plan: counts through package links, a code-prefix lookup, purchase
 * information for a product, plan lookups across product dependencies, plan catalogues by
 * billing_cycle_flag, tax-inclusive prices and usage settings by plan code. Tax-inclusive prices
 * are computed in SQL as fixed_price * (100 + tax_rate) / 100, with a missing tax rate counting as
 * zero: a fixed price of 200 at tax rate 6 gives 212. Lookups by plan code use LIMIT 1, so they
 * return one row even if codes repeat and null when none match.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.model.BillProductPlanModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.ProductPlanDto;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.model.BillPurchasePlanModel;
import com.calnelor.xplat.bill.model.PurchasePlanInfo;
import com.calnelor.xplat.bill.model.catalog.dto.PlanDto;

import java.math.BigDecimal;
import java.util.List;

import com.calnelor.xplat.bill.model.PlanUsageInfoModel;
import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 定价 Mapper 接口
 * </p>
 */
public interface BillProductPlanMapper extends BaseMapper<BillProductPlan> {

    /**
     * Counts the package's plan links where both link and plan have is_delete = 0; links without a
     * plan row are dropped by the inner join.
     */
    @Select("SELECT COUNT(*) FROM bill_product_package_link l JOIN bill_product_plan pl ON pl.record_id = l.plan_record_id"
            + " WHERE l.package_record_id = #{packageRecordId} AND l.is_delete = 0 AND pl.is_delete = 0")
    int countPlanByPackageRecordId(@Param("packageRecordId") Long packageRecordId);

    /**
     * Links must have is_delete = 0; the plan is matched on usage_limit_flag = 1 alone.
     */
    @Select("SELECT COUNT(*) FROM bill_product_package_link l JOIN bill_product_plan pl ON pl.record_id = l.plan_record_id"
            + " WHERE l.package_record_id = #{packageRecordId} AND l.is_delete = 0 AND pl.usage_limit_flag = 1")
    int countUsageLimitBy(@Param("packageRecordId") Long packageRecordId);

    /**
     * Picks the code with this prefix that is longest and, among equal lengths, greatest as a
     * string, so with P9 and P10 present the prefix P yields P10. Deleted plans take part; null
     * when no code has the prefix.
     */
    @Select("SELECT code FROM bill_product_plan WHERE code LIKE CONCAT(#{code}, '%') ORDER BY LENGTH(code) DESC, code DESC LIMIT 1")
    String queryCode(@Param("code") String code);

    /**
     * Loads a product header, then for each row MyBatis runs queryPurchasePlanInfoList with that
     * row's product_record_id to fill purchasePlanInfoList, one extra query per row.
     * product_record_id is mapped explicitly to productRecordId as well, because the column also
     * feeds the nested select. The nested list holds the product's plans with is_delete = 0 by
     * plan id, each with a tax_price from the product's tax rate. Null when the product id is
     * unknown.
     */
    @Select("SELECT p.record_id AS product_record_id, p.name AS product_name, p.code AS product_code, p.description,"
            + " p.org_record_id, o.org_name, u.name AS usage_name"
            + " FROM bill_product p LEFT JOIN organization o ON o.record_id = p.org_record_id"
            + " LEFT JOIN bill_plan_usage u ON u.record_id = p.usage_record_id WHERE p.record_id = #{productRecordId}")
    @Results({@Result(property = "productRecordId", column = "product_record_id"),
            @Result(property = "purchasePlanInfoList", column = "product_record_id", many = @Many(select = "queryPurchasePlanInfoList"))})
    BillPurchasePlanModel queryPurchasePlanInfo(@Param("productRecordId") Long productRecordId);

    /**
     * 产品的在售定价(选购信息)，含税价按产品税率计
     */
    @Select("SELECT pl.record_id AS plan_record_id, pl.code AS plan_code, pl.name AS plan_name, pl.description, pl.amount_type,"
            + " r.tax_rate, pl.fixed_price * (100 + IFNULL(r.tax_rate, 0)) / 100 AS tax_price, pl.billing_cycle_flag, pl.billing_period,"
            + " pl.fixed_price, pl.bill_type, pl.pay_type, pl.price_steps, pl.purchase_type, pl.purchase_amount, pl.trial_flag"
            + " FROM bill_product_plan pl JOIN bill_product p ON p.record_id = pl.product_record_id"
            + " LEFT JOIN bill_tax_rate r ON r.code = p.tax_rate_code"
            + " WHERE pl.product_record_id = #{productRecordId} AND pl.is_delete = 0 ORDER BY pl.record_id")
    List<PurchasePlanInfo> queryPurchasePlanInfoList(@Param("productRecordId") Long productRecordId);

    /**
     * Goes from a product to a product that depends on it: the id is matched on
     * dependent_product_record_id and the returned product sits on product_record_id, the reverse
     * of selectBaseInfo. Only products and plans with is_delete = 0 qualify; with no ORDER BY,
     * LIMIT 1 returns whichever matching row the database yields first, or null.
     */
    @Select("SELECT p.record_id AS product_record_id, pl.record_id AS product_plan_record_id, pl.pay_type, pl.amount_type,"
            + " r.tax_rate, pl.fixed_price FROM bill_dependent_product d"
            + " JOIN bill_product p ON p.record_id = d.product_record_id"
            + " JOIN bill_product_plan pl ON pl.product_record_id = p.record_id AND pl.is_delete = 0"
            + " LEFT JOIN bill_tax_rate r ON r.code = p.tax_rate_code"
            + " WHERE d.dependent_product_record_id = #{productRecordId} AND p.is_delete = 0 LIMIT 1")
    ProductPlanDto selectAddOnInfo(@Param("productRecordId") Long productRecordId);

    /**
     * Matches the id on product_record_id and returns a product it depends on with one of its
     * plans, the same direction as BillProductMapper.getParentProduct. Null when none qualifies.
     */
    @Select("SELECT p.record_id AS product_record_id, pl.record_id AS product_plan_record_id, pl.pay_type, pl.amount_type,"
            + " r.tax_rate, pl.fixed_price FROM bill_dependent_product d"
            + " JOIN bill_product p ON p.record_id = d.dependent_product_record_id"
            + " JOIN bill_product_plan pl ON pl.product_record_id = p.record_id AND pl.is_delete = 0"
            + " LEFT JOIN bill_tax_rate r ON r.code = p.tax_rate_code"
            + " WHERE d.product_record_id = #{productRecordId} AND p.is_delete = 0 LIMIT 1")
    ProductPlanDto selectBaseInfo(@Param("productRecordId") Long productRecordId);

    /**
     * Null when no plan has the code; deleted plans are included.
     */
    @Select("SELECT name FROM bill_product_plan WHERE code = #{code} LIMIT 1")
    String selectNameByCode(@Param("code") String code);

    /**
     * is_recurring is true when price_steps is neither null nor empty. A plan is returned only
     * when it and its product both have is_delete = 0; product_usage_unit is null when the product
     * has no usage row.
     */
    @Select("SELECT pl.record_id, pl.product_record_id AS product_id, pl.name AS plan_name, pl.code AS plan_code,"
            + " IFNULL(pl.price_steps, '') <> '' AS is_recurring, pl.fixed_price, pl.price_steps, pl.billing_period, u.code AS product_usage_unit,"
            + " p.name AS product_name, p.code AS product_code, p.is_add_on"
            + " FROM bill_product_plan pl JOIN bill_product p ON p.record_id = pl.product_record_id"
            + " LEFT JOIN bill_plan_usage u ON u.record_id = p.usage_record_id"
            + " WHERE pl.billing_cycle_flag = #{billingCycleFlag} AND pl.is_delete = 0 AND p.is_delete = 0")
    List<PlanDto> selectPlan(@Param("billingCycleFlag") Integer billingCycleFlag);

    /**
     * Same columns and filters as selectPlan, narrowed to products with usage_record_id set; if
     * that usage row is absent, product_usage_unit is still null.
     */
    @Select("SELECT pl.record_id, pl.product_record_id AS product_id, pl.name AS plan_name, pl.code AS plan_code,"
            + " IFNULL(pl.price_steps, '') <> '' AS is_recurring, pl.fixed_price, pl.price_steps, pl.billing_period, u.code AS product_usage_unit,"
            + " p.name AS product_name, p.code AS product_code, p.is_add_on"
            + " FROM bill_product_plan pl JOIN bill_product p ON p.record_id = pl.product_record_id"
            + " LEFT JOIN bill_plan_usage u ON u.record_id = p.usage_record_id"
            + " WHERE pl.billing_cycle_flag = #{billingCycleFlag} AND pl.is_delete = 0 AND p.is_delete = 0" + " AND p.usage_record_id IS NOT NULL")
    List<PlanDto> selectPlanWithUsageType(@Param("billingCycleFlag") Integer billingCycleFlag);

    /**
     * Newest plans first; current 10 with size 10 returns the product's 11th to 20th plans.
     */
    @Select("SELECT * FROM bill_product_plan WHERE product_record_id = #{productRecordId} AND is_delete = 0"
            + " ORDER BY create_time DESC LIMIT #{current}, #{size}")
    List<BillProductPlan> selectProductPlanList(@Param("productRecordId") Long productRecordId, @Param("current") Integer current,
                                                @Param("size") Integer size);

    /**
     * Tax-inclusive price of one plan: fixed price 50 at tax rate 13 gives 56.5, and a product
     * without a tax rate gives the fixed price unchanged. Null when the plan id is unknown.
     */
    @Select("SELECT pl.fixed_price * (100 + IFNULL(r.tax_rate, 0)) / 100 FROM bill_product_plan pl"
            + " JOIN bill_product p ON p.record_id = pl.product_record_id LEFT JOIN bill_tax_rate r ON r.code = p.tax_rate_code"
            + " WHERE pl.record_id = #{planRecordId}")
    BigDecimal selectTaxPrice(@Param("planRecordId") Long planRecordId);

    /**
     * Goes from an order detail record to the plan it names in product_plan_id, deleted or not;
     * null when either row is missing.
     */
    @Select("SELECT pl.* FROM bill_product_plan pl JOIN bill_order_detail_record d ON d.product_plan_id = pl.record_id"
            + " WHERE d.record_id = #{orderDetailRecordId}")
    BillProductPlan selectUsageLimit(@Param("orderDetailRecordId") String orderDetailRecordId);

    /**
     * Reads the plan row whatever its is_delete value; null when absent.
     */
    @Select("SELECT * FROM bill_product_plan WHERE record_id = #{recordId}")
    BillProductPlanModel queryPlanInfoById(@Param("recordId") Long recordId);

    /**
     * All of the product's plans with is_delete = 0, lowest id first.
     */
    @Select("SELECT * FROM bill_product_plan WHERE product_record_id = #{productRecordId} AND is_delete = 0 ORDER BY record_id")
    List<BillProductPlanModel> queryAllProductPlan(@Param("productRecordId") Long productRecordId);

    /**
     * productCode is always applied; each other filter applies only when non-null, so with just a
     * product code every plan with is_delete = 0 of that product is returned. industry is checked
     * on the product and the rest on the plan row.
     */
    @Select("<script>SELECT pl.* FROM bill_product_plan pl JOIN bill_product p ON p.record_id = pl.product_record_id"
            + " WHERE p.code = #{productCode} AND p.is_delete = 0 AND pl.is_delete = 0"
            + "<if test='industry != null'> AND p.industry = #{industry}</if>"
            + "<if test='measureCode != null'> AND pl.measure_code = #{measureCode}</if>"
            + "<if test='usageLimit != null'> AND pl.usage_limit = #{usageLimit}</if>"
            + "<if test='billType != null'> AND pl.bill_type = #{billType}</if>"
            + "<if test='billingPeriod != null'> AND pl.billing_period = #{billingPeriod}</if></script>")
    List<BillProductPlanModel> queryUniquePlan(@Param("productCode") String productCode, @Param("industry") String industry,
                                               @Param("measureCode") String measureCode, @Param("usageLimit") BigDecimal usageLimit,
                                               @Param("billType") Integer billType, @Param("billingPeriod") String billingPeriod);
    /**
     * Only plans with price_steps set are considered; null when none with this code has them.
     */
    @Select("SELECT bill_type, usage_limit, usage_limit_flag, transfer_next_period, billing_period, measure_cycle, step_valuation_type, price_steps"
            + " FROM bill_product_plan WHERE code = #{planCode} AND price_steps IS NOT NULL LIMIT 1")
    PlanUsageInfoModel queryStepUsage(@Param("planCode") String planCode);

    /**
     * Same settings as queryStepUsage minus price_steps, and any plan with the code qualifies,
     * whether or not price_steps is set.
     */
    @Select("SELECT bill_type, usage_limit, usage_limit_flag, transfer_next_period, billing_period, measure_cycle, step_valuation_type"
            + " FROM bill_product_plan WHERE code = #{planCode} LIMIT 1")
    PlanUsageInfoModel queryCycleUsage(@Param("planCode") String planCode);
}
