/*
 * Describes an order with its org, company and service-provider links, amounts, status codes,
 * route and timestamps. The related invoice appears both as a string invoiceId and as a numeric
 * invoiceRecordId.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单
 */
@Data
public class OrderModel {

    private String invoiceId;

    private Long recordId;

    private Long invoiceRecordId;

    private BigDecimal orderPendPay;

    private Integer recurringFlag;

    private BigDecimal couponAmount;

    private String orgName;

    private Long orgRecordId;

    private String invitationCode;

    private Long companyRecordId;

    private Integer orderType;

    private Long serviceOrgRecordId;

    private BigDecimal orderNeedPay;

    private String createBy;

    private Date createTime;

    private Date updateTime;

    private Long serviceCompanyRecordId;

    private BigDecimal orderAmount;

    private BigDecimal discountAmount;

    /**
     * orderStatus, orderType, activeStatus and recurringFlag are boxed Integers, and unboxing one
     * that is null throws NullPointerException, so check for null before any int comparison.
     */
    private Integer orderStatus;

    private String customerName;

    private Integer orderRoute;

    private Date paymentTime;

    private Date closeTime;

    private String ext1;

    private Integer activeStatus;

    private String updateBy;

    private String goodsName;
}
