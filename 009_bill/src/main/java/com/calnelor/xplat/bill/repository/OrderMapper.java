package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.IsRecurringDto;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.OrderModel;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Order 表的 Mapper
 */
public interface OrderMapper extends BaseMapper<Order> {

    /**
     * Counts with the same filters as selectOrderList so the total fits its pages. <where> drops
     * the leading AND of the first condition that survives: with only orderType set, the clause
     * reads WHERE o.order_type = ?. A null or empty companyIds or orderStatuses list skips that
     * filter rather than matching nothing. Date bounds on create_time are inclusive.
     */
    @Select("<script>SELECT COUNT(*) FROM bill_order_record o <where><if test='orderRecordId != null'>o.record_id = #{orderRecordId}</if>"
            + "<if test='serviceOrgId != null'> AND o.service_org_record_id = #{serviceOrgId}</if>"
            + "<if test='companyIds != null and companyIds.size() > 0'> AND o.company_record_id IN"
            + "<foreach collection='companyIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></if>"
            + "<if test='orderType != null'> AND o.order_type = #{orderType}</if>"
            + "<if test='orderStatuses != null and orderStatuses.size() > 0'> AND o.order_status IN"
            + "<foreach collection='orderStatuses' item='s' open='(' separator=',' close=')'>#{s}</foreach></if>"
            + "<if test='startDate != null'> AND o.create_time &gt;= #{startDate}</if>"
            + "<if test='endDate != null'> AND o.create_time &lt;= #{endDate}</if></where></script>")
    int selectCountOrder(@Param("orderRecordId") Long orderRecordId, @Param("serviceOrgId") Long serviceOrgId,
                         @Param("companyIds") List<Long> companyIds, @Param("orderType") Integer orderType,
                         @Param("orderStatuses") List<Integer> orderStatuses, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /**
     * Returns one row per detail of the order. The LEFT JOINs leave plan, product or order fields
     * null when those rows are absent. An unknown order gives an empty list.
     */
    @Select("SELECT p.pay_type, d.purchase_time, p.bill_type, o.order_type, pr.auto_renew FROM bill_order_detail_record d"
            + " LEFT JOIN bill_product_plan p ON p.record_id = d.product_plan_id"
            + " LEFT JOIN bill_product pr ON pr.record_id = d.product_record_id"
            + " LEFT JOIN bill_order_record o ON o.record_id = d.order_record_id WHERE d.order_record_id = #{orderRecordId}")
    List<IsRecurringDto> selectRecurringFlagInfo(@Param("orderRecordId") Long orderRecordId);

    /**
     * Null when no order has this id.
     */
    @Select("SELECT * FROM bill_order_record WHERE record_id = #{orderRecordId}")
    Order queryOrderInfo(@Param("orderRecordId") Long orderRecordId);

    /**
     * The map keys come from the aliases companyName and taxNum. The inner join returns null when
     * the order or its company is missing.
     */
    @Select("SELECT c.company_name AS companyName, c.tax_num AS taxNum FROM bill_order_record o"
            + " JOIN company c ON c.record_id = o.company_record_id WHERE o.record_id = #{orderId}")
    Map<String, String> queryCompanyByOrderId(@Param("orderId") Long orderId);

    /**
     * Also stamps update_time; returns the affected row count, 0 for an unknown order.
     */
    @Update("UPDATE bill_order_record SET invoice_id = #{invoiceId}, update_time = NOW() WHERE record_id = #{orderRecordId}")
    int updateInvoiceId(@Param("invoiceId") String invoiceId, @Param("orderRecordId") Long orderRecordId);

    /**
     * Sets the status as given, with no check of the current state; update_time is stamped too.
     */
    @Update("UPDATE bill_order_record SET order_status = #{orderStatus}, update_time = NOW() WHERE record_id = #{orderRecordId}")
    int updateOrderStatus(@Param("orderRecordId") Long orderRecordId, @Param("orderStatus") Integer orderStatus);

    /**
     * 未支付的升级订单
     */
    @Select("SELECT record_id FROM bill_order_record WHERE order_type = ${@com.calnelor.xplat.bill.enums.OrderTypeEnum@UPGRADE.code} AND order_status = ${@com.calnelor.xplat.bill.enums.OrderStatusEnum@UNPAIID.code}")
    List<Long> selectNoPayUpgradeOrder();

    /**
     * 已支付订单中到了开始时间仍未激活的订单详情
     */
    @Select("SELECT d.* FROM bill_order_detail_record d JOIN bill_order_record o ON o.record_id = d.order_record_id"
            + " WHERE o.order_status = ${@com.calnelor.xplat.bill.enums.OrderStatusEnum@COMPLETED.code} AND d.service_active_flag = ${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@UNACTIVATED.code} AND d.start_time <= NOW()")
    List<OrderDetail> selectNeedActiveService();

    /**
     * LIMIT 1 yields a single id even if several orders carry the same invoice id; null when none
     * do.
     */
    @Select("SELECT record_id FROM bill_order_record WHERE invoice_id = #{invoiceId} LIMIT 1")
    Long selectIdByInvoiceId(@Param("invoiceId") String invoiceId);

    /**
     * Same lookup as selectIdByInvoiceId, returning the whole order.
     */
    @Select("SELECT * FROM bill_order_record WHERE invoice_id = #{invoiceId} LIMIT 1")
    Order selectInfoByInvoiceId(@Param("invoiceId") String invoiceId);

    /**
     * Null when the order is missing or has no goods name.
     */
    @Select("SELECT goods_name FROM bill_order_record WHERE record_id = #{orderRecordId}")
    String queryGoodsName(@Param("orderRecordId") Long orderRecordId);

    /**
     * Returns the completed orders of every company with this tax number, so several companies
     * sharing the number all contribute.
     */
    @Select("SELECT o.* FROM bill_order_record o JOIN company c ON c.record_id = o.company_record_id WHERE c.tax_num = #{taxNum}"
            + " AND o.order_status = ${@com.calnelor.xplat.bill.enums.OrderStatusEnum@COMPLETED.code}")
    List<Order> selectOrderListByTaxNum(@Param("taxNum") String taxNum);

    /**
     * 产品购方租户代码（属性项 ANTT001 的值）为该代码的已完成订单
     */
    @Select("SELECT DISTINCT o.* FROM bill_order_record o JOIN bill_order_detail_record d ON d.order_record_id = o.record_id"
            + " JOIN bill_product_attribute_link al ON al.product_record_id = d.product_record_id"
            + " JOIN bill_product_attribute a ON a.record_id = al.sub_attribute_record_id"
            + " JOIN bill_product_attribute k ON k.record_id = al.attribute_record_id AND k.code = 'ANTT001'"
            + " WHERE a.code = #{purchaseCode} AND o.order_status = ${@com.calnelor.xplat.bill.enums.OrderStatusEnum@COMPLETED.code}")
    List<Order> selectOrderListBypurchaseCode(@Param("purchaseCode") String purchaseCode);

    /**
     * page 作为分页参数交给分页插件，按 current、size 取页
     */
    @Select("<script>SELECT o.*, c.company_name AS customer_name FROM bill_order_record o LEFT JOIN company c ON c.record_id = o.company_record_id"
            + "<where><if test='orderRecordId != null'>o.record_id = #{orderRecordId}</if>"
            + "<if test='serviceOrgId != null'> AND o.service_org_record_id = #{serviceOrgId}</if>"
            + "<if test='companyIds != null and companyIds.size() > 0'> AND o.company_record_id IN"
            + "<foreach collection='companyIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></if>"
            + "<if test='orderType != null'> AND o.order_type = #{orderType}</if>"
            + "<if test='orderStatuses != null and orderStatuses.size() > 0'> AND o.order_status IN"
            + "<foreach collection='orderStatuses' item='s' open='(' separator=',' close=')'>#{s}</foreach></if>"
            + "<if test='startDate != null'> AND o.create_time &gt;= #{startDate}</if>"
            + "<if test='endDate != null'> AND o.create_time &lt;= #{endDate}</if></where> ORDER BY o.create_time DESC</script>")
    List<OrderModel> selectOrderList(Page page, @Param("orderRecordId") Long orderRecordId, @Param("serviceOrgId") Long serviceOrgId,
                                     @Param("companyIds") List<Long> companyIds, @Param("orderType") Integer orderType,
                                     @Param("orderStatuses") List<Integer> orderStatuses, @Param("startDate") Date startDate, @Param("endDate") Date endDate,
                                     @Param("current") Integer current, @Param("size") Integer size);

    /**
     * Self-join on parent_order_id; null when the order has no parent or the parent row is
     * missing.
     */
    @Select("SELECT p.* FROM bill_order_record o JOIN bill_order_record p ON p.record_id = o.parent_order_id WHERE o.record_id = #{orderId}")
    OrderModel findParentOrder(@Param("orderId") Long orderId);

    /**
     * 公司最近一笔试用套餐包订单
     */
    @Select("SELECT o.* FROM bill_order_record o JOIN order_package_detail d ON d.order_record_id = o.record_id"
            + " JOIN bill_product_package k ON k.record_id = d.package_record_id"
            + " WHERE o.company_record_id = #{companyId} AND k.trial_flag = 1 ORDER BY o.create_time DESC LIMIT 1")
    OrderModel findBgyTrialOrder(@Param("companyId") Long companyId);
}
