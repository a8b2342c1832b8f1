package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import java.util.List;
import org.apache.ibatis.annotations.Select;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.entity.BillInvoiceItem;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 账单明细 Mapper 接口
 * </p>
 */
public interface BillInvoiceItemMapper extends BaseMapper<BillInvoiceItem> {

    @Update("UPDATE bill_invoice_item SET invoice_id = #{newInvoiceId}, deduct = #{discountAmount}, update_time = NOW()"
            + " WHERE invoice_id = #{invoiceId} AND order_detail_record_id = #{orderDetailRecordId}")
    int updateDiscountAmountAndInvoiceId(@Param("invoiceId") String invoiceId, @Param("newInvoiceId") String newInvoiceId,
                                         @Param("discountAmount") BigDecimal discountAmount,
                                         @Param("orderDetailRecordId") Long orderDetailRecordId);

    @Select("SELECT d.* FROM bill_order_detail_record d JOIN bill_invoice_item i ON i.order_detail_record_id = d.record_id"
            + " WHERE i.invoice_id = #{invoiceId}")
    List<OrderDetail> selectOrderDetailInfo(@Param("invoiceId") String invoiceId);
}
