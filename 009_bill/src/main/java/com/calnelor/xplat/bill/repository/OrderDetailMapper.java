package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.IsRecurringDto;
import com.calnelor.xplat.bill.dto.OrderDetailInfoDto;
import com.calnelor.xplat.bill.dto.OrderDetailTaxInfoDto;
import com.calnelor.xplat.bill.dto.OrderDetailWithExtDto;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.model.OrderDetailModel;
import com.calnelor.xplat.bill.dto.PlanInfoDto;
import com.calnelor.xplat.bill.dto.UsageOrderDetailDto;
import com.calnelor.xplat.bill.model.BillProductPlanModel;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

import java.util.Date;
import java.util.List;

/**
 * OrderDetail 表的 Mapper
 */
public interface OrderDetailMapper extends BaseMapper<OrderDetail> {

    /**
     * 订单详情及其定价、订单的信息，列名对应 OrderDetailModel
     */
    String DETAIL_MODEL = "SELECT d.record_id AS order_detail_record_id, d.org_record_id, d.company_record_id, d.order_record_id,"
            + " d.product_record_id, d.product_code, d.product_name, d.product_plan_id, d.purchase_time, d.purchase_time_unit,"
            + " d.quantity, d.total_price, d.start_time, d.end_time, d.next_bill_date, d.service_active_flag, d.discount_amount,"
            + " d.remain_billing_quantity, d.purchased_quantity, d.purchased_amount, d.recurring_flag, p.code AS plan_code,"
            + " p.name AS plan_name, p.billing_period, p.bill_type, p.pay_type, p.renew_type, p.fixed_price, p.start_bill_flag,"
            + " p.billing_cycle_flag, o.order_status, o.parent_order_id FROM bill_order_detail_record d"
            + " LEFT JOIN bill_product_plan p ON p.record_id = d.product_plan_id"
            + " LEFT JOIN bill_order_record o ON o.record_id = d.order_record_id";

    /**
     * Returns ids of the order's details whose service_active_flag equals the ACTIVATED or RESUME
     * code. An order with no such details, or an unknown order id, gives an empty list.
     */
    @Select("SELECT record_id FROM bill_order_detail_record WHERE order_record_id = #{orderRecordId}"
            + " AND service_active_flag IN (${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@ACTIVATED.code}, ${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@RESUME.code})")
    List<Long> selectInServiceOrderDetailId(@Param("orderRecordId") Long orderRecordId);

    /**
     * The LEFT JOINs keep a detail whose plan or order row is missing, with the plan and order
     * columns null in the model. Every detail of the order is returned whatever its activation
     * state.
     */
    @Select(DETAIL_MODEL + " WHERE d.order_record_id = #{orderRecordId}")
    List<OrderDetailModel> queryOrderDetailList(@Param("orderRecordId") Long orderRecordId);

    /**
     * Looks up one detail by its own id and returns null when it doesn't exist;
     * OrderMapper.selectRecurringFlagInfo reads the same columns for every detail of an order. The
     * LEFT JOINs leave pay_type, bill_type, order_type or auto_renew null when the joined row is
     * absent.
     */
    @Select("SELECT p.pay_type, d.purchase_time, p.bill_type, o.order_type, pr.auto_renew FROM bill_order_detail_record d"
            + " LEFT JOIN bill_product_plan p ON p.record_id = d.product_plan_id"
            + " LEFT JOIN bill_product pr ON pr.record_id = d.product_record_id"
            + " LEFT JOIN bill_order_record o ON o.record_id = d.order_record_id WHERE d.record_id = #{orderDetailRecordId}")
    IsRecurringDto selectRecurringFlagInfo(@Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * Inner join, so null comes back both for an unknown detail and for a detail whose plan row is
     * missing.
     */
    @Select("SELECT p.code FROM bill_order_detail_record d JOIN bill_product_plan p ON p.record_id = d.product_plan_id"
            + " WHERE d.record_id = #{orderDetailRecordId}")
    String queryPlanCodeById(@Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * 订单详情所属公司在收单方下的killbill账户
     */
    @Select("SELECT a.kb_account_id FROM bill_order_detail_record d JOIN bill_order_record o ON o.record_id = d.order_record_id"
            + " JOIN company_kb_account a ON a.company_record_id = o.company_record_id"
            + " AND a.service_org_record_id = o.service_org_record_id WHERE d.record_id = #{orderDetailRecordId} LIMIT 1")
    String queryAccountId(@Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * Null when no detail has this id.
     */
    @Select("SELECT order_record_id FROM bill_order_detail_record WHERE record_id = #{orderDetailRecordId}")
    Long selectOrderRecordId(@Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * The decrement runs inside one UPDATE, so concurrent callers each take one off without first
     * reading the value in Java. A NULL count stays NULL. Returns the affected row count, 0 for an
     * unknown id.
     */
    @Update("UPDATE bill_order_detail_record SET remain_billing_quantity = remain_billing_quantity - 1"
            + " WHERE record_id = #{orderDetailRecordId}")
    int updateRemainBillingQuantity(@Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * Overwrites next_bill_date unconditionally and returns the affected row count.
     */
    @Update("UPDATE bill_order_detail_record SET next_bill_date = #{nextBillDate} WHERE record_id = #{orderDetailRecordId}")
    Integer updateNextBillDate(@Param("orderDetailRecordId") Long orderDetailRecordId, @Param("nextBillDate") Date nextBillDate);

    /**
     * remainDiscountAmount：剩余周期对应的已付金额
     */
    @Select("SELECT d.product_record_id, d.product_name, d.product_plan_id AS plan_record_id, p.name AS plan_name,"
            + " d.purchase_time_unit, d.quantity, p.fixed_price, d.remain_billing_quantity,"
            + " d.total_price * d.remain_billing_quantity / d.purchase_time AS remain_discount_amount"
            + " FROM bill_order_detail_record d LEFT JOIN bill_product_plan p ON p.record_id = d.product_plan_id"
            + " WHERE d.record_id = #{orderDetailRecordId}")
    OrderDetailInfoDto queryOrderDetailInfo(@Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * DISTINCT returns each product once, even when the company holds several live details for it.
     * A detail counts as in service when its flag is the ACTIVATED or RESUME code and its end_time
     * is now or later. productIds should hold at least one id, since the foreach supplies the only
     * values of the IN list.
     */
    @Select("<script>SELECT DISTINCT product_record_id FROM bill_order_detail_record WHERE company_record_id = #{companyRecordId}"
            + " AND service_active_flag IN (${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@ACTIVATED.code}, ${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@RESUME.code}) AND end_time &gt;= NOW() AND product_record_id IN"
            + "<foreach collection='productIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<Long> queryInServiceProduct(@Param("productIds") List<Long> productIds, @Param("companyRecordId") Long companyRecordId);

    /**
     * Null when the detail or its plan is missing.
     */
    @Select("SELECT p.pay_type FROM bill_order_detail_record d JOIN bill_product_plan p ON p.record_id = d.product_plan_id"
            + " WHERE d.record_id = #{orderDetailRecordId}")
    Integer queryPayType(@Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * LIMIT 1 returns one row even if several details share the subscription id, and the database
     * decides which one; null when none match.
     */
    @Select("SELECT * FROM bill_order_detail_record WHERE subscription_id = #{subscriptionId} LIMIT 1")
    OrderDetail getOrderDetailBySubscriptionId(@Param("subscriptionId") String subscriptionId);

    /**
     * Runs the same statement as getOrderDetailBySubscriptionId and returns the whole entity, not
     * just an id.
     */
    @Select("SELECT * FROM bill_order_detail_record WHERE subscription_id = #{subscriptionId} LIMIT 1")
    OrderDetail selectOrderDetailId(@Param("subscriptionId") String subscriptionId);

    /**
     * 服务已到期但仍处于激活状态的订单详情
     */
    @Select("SELECT * FROM bill_order_detail_record WHERE end_time < NOW() AND service_active_flag IN (${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@ACTIVATED.code}, ${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@RESUME.code})")
    List<OrderDetail> selectExpireOrderDetail();

    /**
     * 账单支付后累加订单详情的已购数量和金额
     */
    @Update("UPDATE bill_order_detail_record d JOIN bill_order_record o ON o.record_id = d.order_record_id"
            + " SET d.purchased_quantity = IFNULL(d.purchased_quantity, 0) + d.quantity,"
            + " d.purchased_amount = IFNULL(d.purchased_amount, 0) + IFNULL(d.total_price, 0) - IFNULL(d.discount_amount, 0)"
            + " WHERE o.invoice_id = #{invoiceId}")
    Integer updateQuantityAndAmount(@Param("invoiceId") String invoiceId);

    /**
     * The tax rate is reached by matching the product's tax_rate_code to bill_tax_rate.code. All
     * joins are LEFT, so a product without a code, or a code with no rate row, gives tax_rate null
     * while the plan columns still come back.
     */
    @Select("SELECT d.record_id AS order_detail_record_id, d.product_record_id, d.product_plan_id, d.purchase_time, d.quantity,"
            + " p.fixed_price, p.amount_type, p.pay_type, t.tax_rate FROM bill_order_detail_record d"
            + " LEFT JOIN bill_product_plan p ON p.record_id = d.product_plan_id"
            + " LEFT JOIN bill_product pr ON pr.record_id = d.product_record_id"
            + " LEFT JOIN bill_tax_rate t ON t.code = pr.tax_rate_code WHERE d.record_id = #{orderDetailRecordId}")
    OrderDetailTaxInfoDto selectTaxInfo(@Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * service_active_flag and update_time are always written; start_time and end_time only when
     * non-null, so passing null keeps the stored value. With only startTime given, the clause
     * becomes SET service_active_flag = ?, start_time = ?, update_time = NOW(). Returns the
     * affected row count.
     */
    @Update("<script>UPDATE bill_order_detail_record SET service_active_flag = #{serviceActiveFlag}"
            + "<if test='startTime != null'>, start_time = #{startTime}</if><if test='endTime != null'>, end_time = #{endTime}</if>"
            + ", update_time = NOW() WHERE record_id = #{orderDetailRecordId}</script>")
    Integer updateServiceActiveFlag(@Param("orderDetailRecordId") Long orderDetailRecordId, @Param("serviceActiveFlag") Integer serviceActiveFlag,
                                    @Param("startTime") Date startTime, @Param("endTime") Date endTime);

    /**
     * Fetches the details of many orders in one round trip. orderIds should be non-empty because
     * the foreach builds the whole IN list. The inner join to the order drops details whose order
     * row is missing.
     */
    @Select("<script>" + DETAIL_WITH_EXT + " WHERE d.order_record_id IN"
            + "<foreach collection='orderIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<OrderDetailWithExtDto> selectOrderDetailListByOrderIdList(@Param("orderIds") List<Long> orderIds);

    /**
     * 税号下带该功能、属性的最新一条订单详情
     */
    @Select(DETAIL_WITH_EXT + FEATURE_ATTRIBUTE_JOINS
            + " WHERE c.tax_num = #{taxNum} ORDER BY d.end_time DESC LIMIT 1")
    List<OrderDetailWithExtDto> queryLatestOrder(@Param("taxNum") String taxNum, @Param("attributeKeyCode") String attributeKeyCode,
                                                 @Param("attributeValueCode") String attributeValueCode,
                                                 @Param("productFeatureCode") String productFeatureCode);

    /**
     * 税号下带该功能、属性的待激活订单详情
     */
    @Select(DETAIL_WITH_EXT + FEATURE_ATTRIBUTE_JOINS
            + " WHERE c.tax_num = #{taxNum} AND d.service_active_flag = ${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@UNACTIVATED.code}")
    List<OrderDetailWithExtDto> queryNonactivatedOrder(@Param("taxNum") String taxNum, @Param("attributeKeyCode") String attributeKeyCode,
                                                       @Param("attributeValueCode") String attributeValueCode,
                                                       @Param("productFeatureCode") String productFeatureCode);

    /**
     * 公司服务期内、按该计费类型且带该功能、属性的订单详情
     */
    @Select(DETAIL_MODEL
            + " JOIN bill_product_feature_link fl ON fl.product_record_id = d.product_record_id"
            + " JOIN bill_product_feature f ON f.record_id = fl.feature_record_id AND f.code = #{productFeatureCode}"
            + " JOIN bill_product_attribute_link al ON al.product_record_id = d.product_record_id"
            + " JOIN bill_product_attribute a ON a.record_id = al.sub_attribute_record_id AND a.code = #{attributeValueCode}"
            + " WHERE d.company_record_id = #{companyId} AND p.bill_type = #{billType}"
            + " AND d.start_time <= NOW() AND d.end_time >= NOW()")
    List<OrderDetailModel> queryServiceList(@Param("companyId") Long companyId, @Param("billType") Integer billType,
                                            @Param("productFeatureCode") String productFeatureCode,
                                            @Param("attributeValueCode") String attributeValueCode);

    /**
     * 保留产品购方租户代码（属性项 ANTT001 的值）为该代码的订单详情，并带上该代码
     */
    @Select("<script>SELECT d.record_id, o.company_record_id, d.order_record_id, d.product_record_id, d.product_code, d.product_name,"
            + " o.order_status AS status, d.init_start_time, d.start_time, d.end_time, d.service_active_flag, o.ext3, c.tax_num,"
            + " o.order_status, a.code AS purchase_code FROM bill_order_detail_record d JOIN bill_order_record o ON o.record_id = d.order_record_id"
            + " LEFT JOIN company c ON c.record_id = o.company_record_id"
            + " JOIN bill_product_attribute_link al ON al.product_record_id = d.product_record_id"
            + " JOIN bill_product_attribute a ON a.record_id = al.sub_attribute_record_id"
            + " JOIN bill_product_attribute k ON k.record_id = al.attribute_record_id AND k.code = 'ANTT001'"
            + " WHERE a.code = #{purchaseCode} AND d.record_id IN"
            + "<foreach collection='list' item='i' open='(' separator=',' close=')'>#{i.recordId}</foreach></script>")
    List<OrderDetailWithExtDto> filterOrderDetailByPurchaseCode(@Param("purchaseCode") String purchaseCode,
                                                                @Param("list") List<OrderDetailWithExtDto> list);

    /** 订单详情及其订单、公司税号（OrderDetailWithExtDto） */
    String DETAIL_WITH_EXT = "SELECT d.record_id, o.company_record_id, d.order_record_id, d.product_record_id, d.product_code, d.product_name,"
            + " o.order_status AS status, d.init_start_time, d.start_time, d.end_time, d.service_active_flag, o.ext3, c.tax_num,"
            + " o.order_status FROM bill_order_detail_record d JOIN bill_order_record o ON o.record_id = d.order_record_id"
            + " LEFT JOIN company c ON c.record_id = o.company_record_id";

    /** 订单详情的产品带该功能与该属性项、属性值 */
    String FEATURE_ATTRIBUTE_JOINS = " JOIN bill_product_feature_link fl ON fl.product_record_id = d.product_record_id"
            + " JOIN bill_product_feature f ON f.record_id = fl.feature_record_id AND f.code = #{productFeatureCode}"
            + " JOIN bill_product_attribute_link al ON al.product_record_id = d.product_record_id"
            + " JOIN bill_product_attribute a ON a.record_id = al.sub_attribute_record_id AND a.code = #{attributeValueCode}"
            + " JOIN bill_product_attribute k ON k.record_id = al.attribute_record_id AND k.code = #{attributeKeyCode}";

    /**
     * DATE_FORMAT turns the start and end times into yyyy-MM-dd strings, dropping the time of day,
     * and measure_code is returned as unit. The inner join to the plan excludes details without a
     * plan, and both usage queries rely on that join to filter by bill_type.
     */
    String USAGE_ORDER_DETAIL = "SELECT DATE_FORMAT(d.start_time, '%Y-%m-%d') AS start_date, DATE_FORMAT(d.end_time, '%Y-%m-%d') AS end_date,"
            + " d.purchase_time_unit, p.measure_cycle, d.order_record_id, d.record_id AS order_detail_record_id, d.company_record_id,"
            + " d.product_plan_id AS plan_record_id, p.measure_code AS unit FROM bill_order_detail_record d"
            + " JOIN bill_product_plan p ON p.record_id = d.product_plan_id";

    /**
     * Filters one company's details by the plan's bill_type; productId narrows the result to one
     * product only when it is non-null.
     */
    @Select("<script>" + USAGE_ORDER_DETAIL + " WHERE d.company_record_id = #{companyId} AND p.bill_type = #{billType}"
            + "<if test='productId != null'> AND d.product_record_id = #{productId}</if></script>")
    List<UsageOrderDetailDto> queryUsageOrderDetail(@Param("companyId") Long companyId, @Param("productId") Long productId,
                                                    @Param("billType") Integer billType);

    /**
     * Returns a list for a single detail id: one element when the plan's bill_type matches,
     * otherwise empty.
     */
    @Select(USAGE_ORDER_DETAIL + " WHERE d.record_id = #{orderDetailRecordId} AND p.bill_type = #{billType}")
    List<UsageOrderDetailDto> queryUsageOrderDetailById(@Param("orderDetailRecordId") Long orderDetailRecordId, @Param("billType") Integer billType);

    /**
     * The LEFT JOIN gives plan_name null for a detail without a plan; the result is null for an
     * unknown id.
     */
    @Select("SELECT d.start_time, d.end_time, d.product_name, p.name AS plan_name, d.discount_amount FROM bill_order_detail_record d"
            + " LEFT JOIN bill_product_plan p ON p.record_id = d.product_plan_id WHERE d.record_id = #{orderDetailRecordId}")
    PlanInfoDto selectPlanInfo(@Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * Returns every plan column plus the detail's remaining billing quantity and next bill date,
     * mapped into BillProductPlanModel. Null when the detail or its plan is missing.
     */
    @Select("SELECT p.*, d.remain_billing_quantity, d.next_bill_date FROM bill_order_detail_record d"
            + " JOIN bill_product_plan p ON p.record_id = d.product_plan_id WHERE d.record_id = #{orderDetailRecordId}")
    BillProductPlanModel queryPlanInfo(@Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * 公司已订购过的、属于所给定价中的试用定价
     */
    @Select("<script>SELECT d.start_time, d.end_time, d.product_name, p.name AS plan_name, d.discount_amount FROM bill_order_detail_record d"
            + " JOIN bill_product_plan p ON p.record_id = d.product_plan_id WHERE d.company_record_id = #{companyId}"
            + " AND p.trial_flag = ${@com.calnelor.xplat.bill.enums.TrialFlagEnum@TRIAL.code} AND d.product_plan_id IN"
            + "<foreach collection='planRecordIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></script>")
    List<PlanInfoDto> querySettleTrial(@Param("planRecordIds") List<Long> planRecordIds, @Param("companyId") Long companyId);
}
