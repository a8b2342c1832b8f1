/*
 * Holds an issued invoice's details entirely as strings; even the amounts are strings, unlike the
 * BigDecimal amounts in OrderInvoiceModel.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 已开具发票信息
 */
@Data
public class InvoiceMadeInfoModel {

    private String amountWithoutTax;

    private String taxAmount;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private String sellerName;

    private String purchaserName;

    private String purchaserTaxNo;
}
