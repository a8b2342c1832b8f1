/*
 * Holds invoice-issuing details: record id, tax number and invoice title.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 开票信息
 */
@Data
public class InvoiceMakeOutInfoModel {

    private String recordId;

    private String taxNum;

    private String invoiceTitle;
}
