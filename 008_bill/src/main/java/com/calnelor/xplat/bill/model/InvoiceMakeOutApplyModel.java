/*
 * Carries an invoice issue request: the bill invoice record id as a string, and the receiver's
 * name, phone and address, split into province, city and district.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 发票开具申请
 */
@Data
public class InvoiceMakeOutApplyModel {

    private String recordId;

    private String billInvoiceRecordId;

    private String receiverName;

    private String receiverAddress;

    private String province;

    private String city;

    private String receiverPhone;

    private String district;
}
