/*
 * One bill line: links to its order, order detail, plan and invoice item by id, with the billing
 * period's start and end dates, amount, deduction and display names.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 账单明细
 */
@Data
public class BillInvoiceItemDto {

    private String orderDetailRecordId;

    private Long billInvoiceItemRecordId;

    private String unitCode;

    private Date startDate;

    private Date endDate;

    private Long planRecordId;

    private String type;

    private String recurringBillingMode;

    private BigDecimal amount;

    private BigDecimal deduct;

    private String planName;

    private String orderRecordId;

    private String prettyProductName;
}
