/*
 * Exposes a reduced invoice view: id, company, amount, balance, date, invoice status and payment
 * status.
 */
package com.calnelor.xplat.bill.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 对外账单信息
 */
@Data
public class ExternalInvoiceInfoModel {
    private String invoiceId;
    private String companyName;
    private BigDecimal amount;
    private BigDecimal balance;
    private Date invoiceDate;
    private String invoiceStatus;
    private String paymentStatus;
}
