/*
 * Lombok carrier for an invoice issued on an order. It holds the invoice type, code and number,
 * the amount without tax and the tax amount, and the purchaser's and seller's names and tax
 * numbers. It also holds a date string, an origin and audit fields.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单发票
 */
@Data
public class OrderInvoiceVo {

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private Long orderId;

    private String paperDrewDate;

    private String createBy;

    private Date createTime;

    private String updateBy;

    private Date updateTime;

    private String purchaserName;

    private String purchaserTaxNo;

    private String sellerName;

    private String sellerTaxNo;

    private String invoiceOrigin;
}
