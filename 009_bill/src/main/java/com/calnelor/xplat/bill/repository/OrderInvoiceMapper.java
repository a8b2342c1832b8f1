/*
 * Finds order invoice records by invoice code and invoice number together.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import java.util.List;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplat.bill.model.OrderInvoiceModel;
import com.calnelor.xplat.bill.entity.OrderInvoice;

/**
 * OrderInvoice 表的 Mapper
 */
public interface OrderInvoiceMapper extends BaseMapper<OrderInvoice> {

    /**
     * Both code and number must match. The result is a list because nothing here limits the pair
     * to one row.
     */
    @Select("SELECT * FROM order_invoice WHERE invoice_code = #{invoiceCode} AND invoice_no = #{invoiceNo}")
    List<OrderInvoiceModel> findOrderInvoiceByCodeNo(@Param("invoiceCode") String invoiceCode, @Param("invoiceNo") String invoiceNo);
}
