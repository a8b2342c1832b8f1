package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class OrderInvoiceModel {

    private String waybillNo;

    private String expressCode;

    private String logisticsStatus;

    private String amountWithoutTax;

    private String taxAmount;
}
