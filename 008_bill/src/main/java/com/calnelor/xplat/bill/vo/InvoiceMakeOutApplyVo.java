/*
 * Lombok carrier for an invoice request. It names the invoice and company and gives the issuing
 * and invoice type, the title, tax number and bank details, and the address by province, city and
 * district. It also holds the receiver's contact details and a remark.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 发票开具申请
 */
@Data
public class InvoiceMakeOutApplyVo {

    private String invoiceId;

    private Long companyRecordId;

    private String makeType;

    private String invoiceType;

    private String invoiceTitle;

    private String taxNum;

    private String bankName;

    private String bankAccount;

    private String address;

    private String province;

    private String city;

    private String district;

    private String fixedPhone;

    private String receiverAddress;

    private String receiverName;

    private String receiverPhone;

    private String receiverEmail;

    private String remark;
}
