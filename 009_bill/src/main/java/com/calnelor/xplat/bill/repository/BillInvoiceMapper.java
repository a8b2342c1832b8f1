package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import java.util.List;
import com.calnelor.xplat.bill.model.BillInvoiceModel;
import com.calnelor.xplat.bill.entity.BillInvoice;

import com.calnelor.xplat.bill.dto.ExternalInvoiceInfoDto;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 账单 Mapper 接口
 * </p>
 */
public interface BillInvoiceMapper extends BaseMapper<BillInvoice> {

    @Select("SELECT record_id FROM bill_invoice WHERE invoice_id = #{invoiceId} LIMIT 1")
    Long queryInvoiceRecordId(@Param("invoiceId") String invoiceId);

    @Select("SELECT * FROM bill_invoice WHERE record_id = #{recordId} FOR UPDATE")
    BillInvoice selectByIdForUpdate(@Param("recordId") String recordId);

    @Update("UPDATE bill_invoice SET invoice_id = #{newInvoiceId} WHERE invoice_id = #{invoiceId}")
    int updateInvoiceId(@Param("invoiceId") String invoiceId, @Param("newInvoiceId") String newInvoiceId);

    @Select("SELECT i.* FROM bill_invoice i JOIN company c ON c.record_id = i.company_record_id WHERE c.company_code = #{code}"
            + " AND i.invoice_date >= #{startDate} AND i.invoice_date <= #{endDate}")
    List<ExternalInvoiceInfoDto> selectExternalInvoiceInfo(@Param("code") String code, @Param("startDate") String startDate,
                                                           @Param("endDate") String endDate);
    @Select("SELECT DISTINCT b.* FROM bill_invoice b JOIN bill_invoice_item i ON i.bill_invoice_record_id = b.record_id"
            + " WHERE i.order_record_id = #{orderId} ORDER BY b.record_id")
    List<BillInvoiceModel> selectByOrderId(@Param("orderId") Long orderId);
}
