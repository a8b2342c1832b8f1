/*
 * Lombok carrier for a product pricing plan. It names the owning product and measure and holds the
 * usage limit, billing type and period, price steps as one string and a fixed price. Payment,
 * renewal, trial, purchase and consumption settings are integer codes, and the plan has effective
 * and expiration dates.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 产品定价
 */
@Data
public class BillProductPlanVo {

    private Long recordId;

    private Long productRecordId;

    private String measureCode;

    /**
     * BigDecimal keeps usage quantities exact, without binary rounding.
     */
    private BigDecimal usageLimit;

    private Integer billType;

    private String billingPeriod;

    private String code;

    private String createBy;

    private String priceSteps;

    private String measureName;

    private Date createTime;

    private Date updateTime;

    private Integer usageLimitFlag;

    private Integer transferNextPeriod;

    private Integer stepValuationType;

    private Integer isDeleteOpt;

    private String name;

    private String description;

    private Integer amountType;

    private Integer payType;

    private Integer billingCycleFlag;

    private Integer startBillFlag;

    private Integer measureCycle;

    private Integer renewType;

    private BigDecimal fixedPrice;

    private Integer usageConsumePriority;

    private Integer trialFlag;

    private Integer purchaseType;

    private Integer purchaseAmount;

    private Date effectiveDate;

    private Date expirationDate;
}
