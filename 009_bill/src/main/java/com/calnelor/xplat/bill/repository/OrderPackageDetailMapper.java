/*
 * Reads order package details: counts per company and package, lists by invoice, order or package,
 * active details for a company, and non-activated or auto-activating details. It also offers a
 * name search over product packages. DETAIL_MODEL holds the column aliases that several lookups
 * map onto OrderPackageDetailModel.
 */
package com.calnelor.xplat.bill.repository;

import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.dto.OrderPackageDto;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.Date;
import java.util.List;

/**
 * OrderPackageDetail 表的 Mapper
 */
public interface OrderPackageDetailMapper extends BaseMapper<OrderPackageDetail> {

    /**
     * Counts every row for the pair regardless of activation state or order status; 0 when none
     * exist.
     */
    @Select("SELECT COUNT(*) FROM order_package_detail WHERE package_record_id = #{packageId} AND company_record_id = #{companyRecordId}")
    int countOrder(@Param("packageId") Long packageId, @Param("companyRecordId") Long companyRecordId);

    /**
     * 支付时间不晚于给定时间、仍未激活的订单套餐包
     */
    @Select("SELECT p.* FROM order_package_detail p JOIN bill_order_record o ON o.record_id = p.order_record_id WHERE o.order_status = ${@com.calnelor.xplat.bill.enums.OrderStatusEnum@COMPLETED.code} AND o.payment_time <= #{date} AND p.service_active_flag = ${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@UNACTIVATED.code}")
    List<OrderPackageDetail> query180DaysNotActiveOrderPackage(@Param("date") Date date);

    /**
     * 账单下未激活、且套餐包立即生效的订单套餐包
     */
    @Select("SELECT p.* FROM order_package_detail p JOIN bill_order_record o ON o.record_id = p.order_record_id JOIN bill_product_package k ON k.record_id = p.package_record_id"
            + " WHERE o.invoice_id = #{invoiceId} AND p.service_active_flag = ${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@UNACTIVATED.code} AND k.start_bill_flag = 1")
    List<OrderPackageDetail> queryAutoActiveOrderPackageDetail(@Param("invoiceId") String invoiceId);

    /**
     * Joins through the order, so only details whose order carries this invoice id come back.
     */
    @Select("SELECT p.* FROM order_package_detail p JOIN bill_order_record o ON o.record_id = p.order_record_id WHERE o.invoice_id = #{invoiceId}")
    List<OrderPackageDetail> queryOrderPackageItemByInvoiceId(@Param("invoiceId") String invoiceId);

    /**
     * Returns full rows of the order's package details; empty for an unknown order.
     */
    @Select("SELECT * FROM order_package_detail WHERE order_record_id = #{orderId}")
    List<OrderPackageDetail> queryOrderPackageItemByOrderId(@Param("orderId") Long orderId);

    /**
     * Returns only the ids of the set that queryOrderPackageItemByOrderId returns.
     */
    @Select("SELECT record_id FROM order_package_detail WHERE order_record_id = #{orderId}")
    List<Long> queryIdByOrderId(@Param("orderId") Long orderId);

    /**
     * quantity is exposed as purchase_quantity and the package's code as package_code. The LEFT
     * JOINs keep a detail whose company or package row is missing, with those fields null.
     */
    String DETAIL_MODEL = "SELECT d.record_id AS order_package_detail_id, d.package_record_id, c.company_name, k.code AS package_code,"
            + " d.package_name, d.quantity AS purchase_quantity, d.service_active_flag, d.start_time, d.end_time, k.central_code"
            + " FROM order_package_detail d LEFT JOIN company c ON c.record_id = d.company_record_id"
            + " LEFT JOIN bill_product_package k ON k.record_id = d.package_record_id";

    /**
     * 公司下行业标签匹配、服务期未结束的订单套餐包
     */
    @Select("SELECT d.*, k.central_code FROM order_package_detail d JOIN bill_product_package k ON k.record_id = d.package_record_id"
            + " WHERE d.company_record_id = #{companyId} AND k.industry_tag LIKE #{industryTag} AND (d.end_time IS NULL OR d.end_time >= #{now})")
    List<OrderPackageDto> queryDCOrder(@Param("companyId") Long companyId, @Param("industryTag") String industryTag, @Param("now") Date now);

    /**
     * Returns all details of one package across every company.
     */
    @Select(DETAIL_MODEL + " WHERE d.package_record_id = #{packageId}")
    List<OrderPackageDetailModel> queryByPackageId(@Param("packageId") Long packageId);

    /**
     * Returns all package details of one order.
     */
    @Select(DETAIL_MODEL + " WHERE d.order_record_id = #{orderId}")
    List<OrderPackageDetailModel> queryByOrderId(@Param("orderId") Long orderId);

    /**
     * Returns this company's details for the package whose flag is the ACTIVATED or RESUME code;
     * empty when none is running.
     */
    @Select(DETAIL_MODEL + " WHERE d.company_record_id = #{companyId} AND d.package_record_id = #{packageId}"
            + " AND d.service_active_flag IN (${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@ACTIVATED.code}, ${@com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum@RESUME.code})")
    List<OrderPackageDetailModel> queryActiveOrderPackageBy(@Param("companyId") Long companyId, @Param("packageId") Long packageId);

    /**
     * 名称含该文字的套餐包
     */
    @Select("SELECT * FROM bill_product_package WHERE is_delete = 0 AND name LIKE CONCAT('%', #{packageName}, '%') ORDER BY create_time DESC")
    List<ProductPackageDto> queryBy(@Param("packageName") String packageName);
}
