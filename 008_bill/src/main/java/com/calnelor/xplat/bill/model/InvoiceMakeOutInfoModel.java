package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class InvoiceMakeOutInfoModel {

    private String recordId;

    private String taxNum;

    private String invoiceTitle;
}
