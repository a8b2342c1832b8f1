/*
 * Describes a profit-share entry for one order: buyer and seller parties, order figures, payment
 * details, service period, profit percentage and amount, status and profit date.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 分润
 */
@Data
public class ProfitShareModel {

    private Long orderId;

    private String taxNum;

    private String companyName;

    private String sellerTenantName;

    private String sellerType;

    private String centralName;

    private String centralType;

    private Integer orderStatus;

    private Date orderCreateTime;

    private String packageName;

    private BigDecimal orderNeedPay;

    private BigDecimal actualAmount;

    private Float profitPercentage;

    /**
     * profitStatus is a plain Integer; ProfitStatusEnum.fromCode turns it into a constant and
     * yields null when it is null or unknown.
     */
    private Integer profitStatus;

    private String paymentMethod;

    private Integer payerType;

    private Date paymentTime;

    private Integer paymentMonth;

    private Date startTime;

    private Date endTime;

    private Integer servedDays;

    private Long recordId;

    private BigDecimal profitAmount;

    private String reason;

    private String memo;

    private Date profitDate;
}
