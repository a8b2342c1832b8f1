/*
 * Links an issued invoice to an order by combining shipping data (waybill, express code, logistics
 * status) with invoice figures. Amounts are BigDecimal, while paperDrewDate stays a string.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单发票
 */
@Data
public class OrderInvoiceModel {

    private String waybillNo;

    private String expressCode;

    private String logisticsStatus;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private Long recordId;

    private Long orderId;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private String purchaserName;

    private String purchaserTaxNo;

    private String sellerName;
}
