/*
 * Describes a usage package for an order detail and plan. It holds used, total and remaining
 * amounts as BigDecimal, the unit, period dates as strings, and the measure cycle.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 用量套餐
 */
@Data
public class BillUsagePackageModel {

    private String orderRecordId;

    private String orderDetailRecordId;

    private Long planRecordId;

    private BigDecimal usedAmount;

    private BigDecimal totalAmount;

    private BigDecimal remainingAmount;

    private String companyRecordId;

    private String unit;

    private String startDate;

    private String endDate;

    private Integer measureCycle;
}
