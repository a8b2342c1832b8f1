/*
 * Reads and updates bill_invoice, the bills issued to companies. The paged list and its count
 * share INVOICE_WHERE, so a page and its total apply identical filters; that fragment and the
 * export query both skip rows marked hidden. updateInvoiceId moves bills to a new invoice_id and
 * sets amount to the sum, over items linked by bill_invoice_record_id, of amount less deduct, with
 * a missing deduct read as 0. Items of 100 with 20 deducted and 50 with none give 130, and balance
 * then takes that new amount because MySQL applies single-table assignments left to right; a bill
 * with no items gets NULL.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import java.util.List;
import com.calnelor.xplat.bill.model.BillInvoiceModel;
import com.calnelor.xplat.bill.entity.BillInvoice;

import com.calnelor.xplat.bill.dto.ExternalInvoiceInfoDto;
import com.calnelor.xplat.bill.dto.ParamDto;
import com.calnelor.xplat.bill.model.NonPaymentInvoiceModel;
import com.calnelor.xplat.bill.model.ParamEntity;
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

    /**
     * Returns null when no bill carries that invoice_id; LIMIT 1 keeps one record id if several
     * do.
     */
    @Select("SELECT record_id FROM bill_invoice WHERE invoice_id = #{invoiceId} LIMIT 1")
    Long queryInvoiceRecordId(@Param("invoiceId") String invoiceId);

    /**
     * FOR UPDATE locks the row until the surrounding transaction ends, so the lock only guards
     * later changes made in that same transaction; under autocommit it is released as soon as the
     * select finishes.
     */
    @Select("SELECT * FROM bill_invoice WHERE record_id = #{recordId} FOR UPDATE")
    BillInvoice selectByIdForUpdate(@Param("recordId") String recordId);

    /**
     * 账单改记在新的 killbill 账单下：金额与待付取其明细金额减折抵之和
     */
    @Update("UPDATE bill_invoice b SET b.invoice_id = #{newInvoiceId}, b.amount = (SELECT SUM(i.amount - IFNULL(i.deduct, 0))"
            + " FROM bill_invoice_item i WHERE i.bill_invoice_record_id = b.record_id), b.balance = b.amount WHERE b.invoice_id = #{invoiceId}")
    int updateInvoiceId(@Param("invoiceId") String invoiceId, @Param("newInvoiceId") String newInvoiceId);

    /**
     * Returns bills of the company whose company_code matches, bounded inclusively by
     * invoice_date. The bounds are bound as strings, and a null bound drops that side of the
     * range.
     */
    @Select("<script>SELECT i.* FROM bill_invoice i JOIN company c ON c.record_id = i.company_record_id WHERE c.company_code = #{code}"
            + "<if test='startDate != null'> AND i.invoice_date &gt;= #{startDate}</if><if test='endDate != null'> AND i.invoice_date &lt;= #{endDate}</if></script>")
    List<ExternalInvoiceInfoDto> selectExternalInvoiceInfo(@Param("code") String code, @Param("startDate") String startDate,
                                                           @Param("endDate") String endDate);
    /**
     * DISTINCT keeps a bill once even when several of its items point at the same order; bills
     * come back oldest record first.
     */
    @Select("SELECT DISTINCT b.* FROM bill_invoice b JOIN bill_invoice_item i ON i.bill_invoice_record_id = b.record_id"
            + " WHERE i.order_record_id = #{orderId} ORDER BY b.record_id")
    List<BillInvoiceModel> selectByOrderId(@Param("orderId") Long orderId);

    /**
     * 账单列表查询条件，列表与计数共用；隐藏的账单不列出
     */
    String INVOICE_WHERE = "<where>(hidden IS NULL OR hidden != '${@com.calnelor.xplat.bill.constant.InvoiceHide@HIDE.value()}')"
            + "<if test='condition.companyIds != null and condition.companyIds.size() > 0'> AND company_record_id IN"
            + "<foreach collection='condition.companyIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></if>"
            + "<if test='condition.recordId != null'> AND record_id = #{condition.recordId}</if>"
            + "<if test='condition.companyId != null'> AND company_record_id = #{condition.companyId}</if>"
            + "<if test='condition.organizationId != null'> AND service_org_record_id = #{condition.organizationId}</if>"
            + "<if test='condition.invoiceMake != null and condition.invoiceMake.size() > 0'> AND invoice_make IN"
            + "<foreach collection='condition.invoiceMake' item='m' open='(' separator=',' close=')'>#{m}</foreach></if>"
            + "<if test='condition.paymentMethod != null'> AND payment_method = #{condition.paymentMethod}</if>"
            + "<if test='condition.invoiceStatus != null'> AND invoice_status = #{condition.invoiceStatus}</if>"
            + "<if test='condition.remitCode != null'> AND remit_code = #{condition.remitCode}</if>"
            + "<if test='condition.startDate != null'> AND invoice_date &gt;= #{condition.startDate}</if>"
            + "<if test='condition.endDate != null'> AND invoice_date &lt;= #{condition.endDate}</if>"
            + "<if test='condition.companyName != null'> AND company_name LIKE CONCAT('%', #{condition.companyName}, '%')</if></where>";

    /**
     * The offset is a row count, not a page number: offset 40 and limit 20 return the 41st to 60th
     * bills, newest record first. The where block always emits WHERE because its first clause is
     * unconditional. The hidden value is spliced in as text through ${} from
     * InvoiceHide.HIDE.value(), and rows whose hidden is null stay listed. An empty companyIds or
     * invoiceMake list adds no restriction rather than matching nothing.
     */
    @Select("<script>SELECT * FROM bill_invoice " + INVOICE_WHERE + " ORDER BY record_id DESC LIMIT #{offset}, #{limit}</script>")
    List<BillInvoiceModel> selectBillInvoiceBy(@Param("condition") ParamDto condition, @Param("offset") int offset, @Param("limit") int limit);

    /**
     * Uses the very same INVOICE_WHERE, so for one condition the count equals the number of rows
     * that paging through selectBillInvoiceBy yields.
     */
    @Select("<script>SELECT COUNT(*) FROM bill_invoice " + INVOICE_WHERE + "</script>")
    int selectCountBy(@Param("condition") ParamDto condition);

    /**
     * 账单及其服务方、服务方公司当前的收款账户
     */
    @Select("SELECT b.record_id AS invoice_record_id, b.invoice_id, b.invoice_status, b.invoice_make, b.service_org_record_id, o.org_name,"
            + " b.company_record_id, b.company_name, b.balance, b.remit_code, c.company_name AS account_payee_name, p.bank_no, c.bank_name"
            + " FROM bill_invoice b LEFT JOIN organization o ON o.record_id = b.service_org_record_id"
            + " LEFT JOIN company c ON c.record_id = b.service_company_record_id"
            + " LEFT JOIN company_payment_info p ON p.company_record_id = b.service_company_record_id AND p.current_payment_flag = 0"
            + " WHERE b.record_id = #{invoiceRecordId}")
    List<NonPaymentInvoiceModel> queryNonPaymentInvoiceInfo(@Param("invoiceRecordId") String invoiceRecordId);

    /**
     * 导出账单：服务商名称，账单的订单号、应付与优惠金额（无订单时为账单金额）
     */
    @Select("<script>SELECT b.record_id, b.company_name, b.invoice_status, b.balance, b.payment_date, b.payment_method, b.remit_code,"
            + " b.invoice_make, b.create_time, o.org_name AS tenant_name, r.record_id AS order_record_id,"
            + " IFNULL(r.order_need_pay, b.amount) AS amount, r.discount_amount AS deduct"
            + " FROM bill_invoice b LEFT JOIN organization o ON o.record_id = b.service_org_record_id"
            + " LEFT JOIN bill_order_record r ON r.record_id = (SELECT MIN(x.record_id) FROM bill_order_record x WHERE x.invoice_id = b.invoice_id)"
            + "<where>(b.hidden IS NULL OR b.hidden != '${@com.calnelor.xplat.bill.constant.InvoiceHide@HIDE.value()}')"
            + "<if test='companyId != null'> AND b.company_record_id = #{companyId}</if>"
            + "<if test='taxNum != null and taxNum != \"\"'> AND b.company_record_id IN (SELECT record_id FROM company WHERE tax_num = #{taxNum})</if>"
            + "<if test='companyName != null'> AND b.company_name LIKE #{companyName}</if>"
            + "<if test='organizationId != null'> AND b.service_org_record_id = #{organizationId}</if>"
            + "<if test='invoiceMake != null and invoiceMake.size() > 0'> AND b.invoice_make IN"
            + "<foreach collection='invoiceMake' item='m' open='(' separator=',' close=')'>#{m}</foreach></if>"
            + "<if test='paymentMethod != null and paymentMethod != \"\"'> AND b.payment_method = #{paymentMethod}</if>"
            + "<if test='invoiceStatus != null and invoiceStatus != \"\"'> AND b.invoice_status = #{invoiceStatus}</if>"
            + "<if test='remitCode != null and remitCode != \"\"'> AND b.remit_code = #{remitCode}</if>"
            + "<if test='startDate != null'> AND b.invoice_date &gt;= #{startDate}</if>"
            + "<if test='endDate != null'> AND b.invoice_date &lt;= #{endDate}</if></where> ORDER BY b.record_id DESC</script>")
    List<BillInvoiceModel> queryExportData(ParamEntity condition);
}
