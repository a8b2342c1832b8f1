/*
 * Row model for a spreadsheet of bills. Each field is tied to one named column (bill number, order
 * number, provider, customer, product, three amounts, two statuses, payment channel, remittance
 * code and two dates). Every field is marked for both export and import, so one class serves both
 * directions.
 */
package com.calnelor.xplat.bill.excel;

import com.excel.poi.annotation.ExportField;
import com.excel.poi.annotation.ImportField;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString, so adding a column here
 * needs only the field and its two annotations.
 */
@Data
public class BillInvoiceEntity {

    @ExportField(columnName = "账单号", defaultCellValue = "")
    @ImportField
    private Long recordId;

    @ExportField(columnName = "订单编号", defaultCellValue = "")
    @ImportField
    private String orderRecordId;

    @ExportField(columnName = "服务商", defaultCellValue = "")
    @ImportField
    private String tenantName;

    @ExportField(columnName = "客户名称", defaultCellValue = "")
    @ImportField
    private String companyName;

    @ExportField(columnName = "商品名称", defaultCellValue = "")
    @ImportField
    private String packageName;

    /**
     * The three money columns hold the payable, discount and actually paid amounts as BigDecimal,
     * so no binary floating-point rounding enters the values.
     */
    @ExportField(columnName = "应付金额", defaultCellValue = "")
    @ImportField
    private BigDecimal amount;

    @ExportField(columnName = "优惠金额", defaultCellValue = "")
    @ImportField
    private BigDecimal discountAmount;

    @ExportField(columnName = "实付金额", defaultCellValue = "")
    @ImportField
    private BigDecimal balance;

    @ExportField(columnName = "账单状态", defaultCellValue = "")
     @ImportField
    private String invoiceStatus;

    @ExportField(columnName = "支付渠道", defaultCellValue = "")
    @ImportField
    private String paymentMethod;

    @ExportField(columnName = "汇款码", defaultCellValue = "")
    @ImportField
    private String remitCode;

    @ExportField(columnName = "开票状态", defaultCellValue = "")
    @ImportField
    private String invoiceMake;

    /**
     * Both dates are plain String with no dateFormat, so the sheet shows whatever text the caller
     * put in, and an imported cell stays text for the caller to parse.
     */
    @ExportField(columnName = "账单创建日期", defaultCellValue = "")
    @ImportField
    private String createDate;

    @ExportField(columnName = "付款日期", defaultCellValue = "")
    @ImportField
    private String paymentDate;

}
