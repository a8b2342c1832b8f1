/*
 * Reads and rewrites bill_invoice_item, the lines that tie a bill to orders and order details. The
 * two listing queries share ITEM_SELECT, so lines fetched by a bill's record id or by its
 * invoice_id string carry the same detail, plan and unit columns.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import java.util.List;
import org.apache.ibatis.annotations.Select;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.entity.BillInvoiceItem;
import com.calnelor.xplat.bill.dto.BillInvoiceItemDto;
import com.calnelor.xplat.bill.model.OrderModel;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 账单明细 Mapper 接口
 * </p>
 */
public interface BillInvoiceItemMapper extends BaseMapper<BillInvoiceItem> {

    /**
     * Moves the one line matched by both its current invoice_id and order detail to newInvoiceId
     * and overwrites deduct; it returns 0 when no line matches.
     */
    @Update("UPDATE bill_invoice_item SET invoice_id = #{newInvoiceId}, deduct = #{discountAmount}, update_time = NOW()"
            + " WHERE invoice_id = #{invoiceId} AND order_detail_record_id = #{orderDetailRecordId}")
    int updateDiscountAmountAndInvoiceId(@Param("invoiceId") String invoiceId, @Param("newInvoiceId") String newInvoiceId,
                                         @Param("discountAmount") BigDecimal discountAmount,
                                         @Param("orderDetailRecordId") Long orderDetailRecordId);

    /**
     * The inner join uses order_detail_record_id directly, so lines without one are skipped here,
     * unlike the fallback in ITEM_SELECT.
     */
    @Select("SELECT d.* FROM bill_order_detail_record d JOIN bill_invoice_item i ON i.order_detail_record_id = d.record_id"
            + " WHERE i.invoice_id = #{invoiceId}")
    List<OrderDetail> selectOrderDetailInfo(@Param("invoiceId") String invoiceId);

    /**
     * 账单明细及其订单明细、定价与用量单位；套餐明细没有订单明细号时取其订单的第一条订单明细
     */
    String ITEM_SELECT = "SELECT i.record_id AS bill_invoice_item_record_id, d.record_id AS order_detail_record_id, i.order_record_id,"
            + " i.type, i.recurring_billing_mode, i.amount, i.deduct, i.plan_name, i.pretty_product_name, i.starte_date AS start_date,"
            + " i.end_date, d.product_plan_id AS plan_record_id, u.code AS unit_code FROM bill_invoice_item i"
            + " LEFT JOIN bill_order_detail_record d ON d.record_id = IFNULL(i.order_detail_record_id,"
            + " (SELECT MIN(x.record_id) FROM bill_order_detail_record x WHERE x.order_record_id = i.order_record_id))"
            + " LEFT JOIN bill_product p ON p.record_id = d.product_record_id LEFT JOIN bill_plan_usage u ON u.record_id = p.usage_record_id";

    /**
     * Lines of one bill in record_id order; because every join is LEFT, plan_record_id and
     * unit_code come back null when a line resolves to no order detail, product or usage unit.
     */
    @Select(ITEM_SELECT + " WHERE i.bill_invoice_record_id = #{invoiceRecordId} ORDER BY i.record_id")
    List<BillInvoiceItemDto> queryBillInvoiceItemListByInvoiceRecordId(@Param("invoiceRecordId") Long invoiceRecordId);

    /**
     * Same columns keyed by the invoice_id string, so lines of every bill row sharing that
     * invoice_id appear together.
     */
    @Select(ITEM_SELECT + " WHERE i.invoice_id = #{invoiceId} ORDER BY i.record_id")
    List<BillInvoiceItemDto> queryBillInvoiceItemList(@Param("invoiceId") String invoiceId);

    /**
     * Without DISTINCT, an order appears once for each of its lines on the invoice.
     */
    @Select("SELECT o.* FROM bill_order_record o JOIN bill_invoice_item i ON i.order_record_id = o.record_id WHERE i.invoice_id = #{invoiceId}")
    List<OrderModel> queryOrderList(@Param("invoiceId") String invoiceId);
}
