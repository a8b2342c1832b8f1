/*
 * Holds receipt and payer details for an offline payment made against an invoice record.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OfflinePaymentInfoVo {

    Long invoiceRecordId;

    Date receiveDate;

    BigDecimal receiveAmount;

    String receiveBankNumber;

    String receiveRemark;

    private String payerName;

    private Integer payerType;

    private String bankAccount;
}
