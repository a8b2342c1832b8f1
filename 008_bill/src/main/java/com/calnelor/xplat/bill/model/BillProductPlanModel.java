/*
 * Describes a product pricing plan: fixed price, usage limit, bill and pay types, billing period,
 * next bill date and remaining billing count, with Integer codes boxed.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 产品定价
 */
@Data
public class BillProductPlanModel {

    private Long recordId;

    private Long productRecordId;

    private String name;

    private BigDecimal fixedPrice;

    private Integer isDelete;

    private Integer billType;

    private String measureCode;

    private BigDecimal usageLimit;

    private Long usageRecordId;

    private Date nextBillDate;

    private Integer remainBillingQuantity;

    private Integer payType;

    private String billingPeriod;

    private String code;
}
