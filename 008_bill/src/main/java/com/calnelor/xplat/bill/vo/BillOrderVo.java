/*
 * Lombok carrier for a billing order: invoice id, amount, plan and product names, order type and
 * status, and dates as strings. It also holds the buyer's company, tax number and bank details.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 账单订单
 */
@Data
public class BillOrderVo {

    private String invoiceId;

    private BigDecimal amount;

    private String planName;

    private String prettyPlanName;

    private String productName;

    private String prettyProductName;

    private String orderType;

    private String startDate;

    private String endDate;

    private String subscriptionId;

    private String createTime;

    private String orderStatus;

    private String companyName;

    private String taxNum;

    private String bankName;

    private String bankAccountNo;

    private String bankAccountName;
}
