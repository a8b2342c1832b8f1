/*
 * Pricing plan summary: validity start and end, product and plan names, and a discount amount.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 定价信息
 */
@Data
public class PlanInfoDto {

    private Date startTime;

    private Date endTime;

    private String productName;

    private String planName;

    private BigDecimal discountAmount;
}
