/*
 * Carries one invoice for display: tenant and company, amounts, status, payment details, dates and
 * package names. Amounts use BigDecimal and dates use java.util.Date.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 账单
 */
@Data
public class BillInvoiceModel {

    private Long recordId;

    private String tenantName;

    private String companyName;

    /**
     * Lombok's equals compares BigDecimal fields with equals, which checks scale, so 10.0 and
     * 10.00 in amount, balance, deduct or paidAmount make two models unequal.
     */
    private BigDecimal amount;

    private String invoiceStatus;

    private BigDecimal balance;

    private Date paymentDate;

    private String paymentMethod;

    private String remitCode;

    private String invoiceMake;

    private Date createTime;

    private Long orderRecordId;

    private BigDecimal deduct;

    private Long companyRecordId;

    private String invoiceId;

    private String tenantId;

    private Long serviceOrgRecordId;

    private String receiveRemark;

    private Date chargeDate;

    private Date invoiceDate;

    private Date targetDate;

    private List<String> packageNames;

    private BigDecimal paidAmount;
}
