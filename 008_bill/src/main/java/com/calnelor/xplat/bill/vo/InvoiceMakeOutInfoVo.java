/*
 * Lombok carrier for invoicing details: company and invoice ids, issuing and invoice type, tax
 * number and title.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 开票信息
 */
@Data
public class InvoiceMakeOutInfoVo {

    private Long companyRecordId;

    private Long invoiceRecordId;

    private String makeType;

    private String invoiceType;

    private String taxNum;

    private String invoiceTitle;
}
