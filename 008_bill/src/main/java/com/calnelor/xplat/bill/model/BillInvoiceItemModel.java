/*
 * Describes one invoice line with product, plan, pricing and usage figures. Money and usage are
 * BigDecimal, while the record ids here are strings rather than Long.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 账单明细
 */
@Data
public class BillInvoiceItemModel {

    private String recordId;

    private String orderRecordId;

    private String prettyProductName;

    private BigDecimal usagePrice;

    private BigDecimal actUsage;

    private BigDecimal total;

    private BigDecimal deduct;

    private String type;

    private String billingMode;

    private Integer payType;

    private Integer billType;

    private String planName;

    private BigDecimal amount;
}
