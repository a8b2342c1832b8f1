/*
 * Describes the usage billed for one plan and order detail over a period. Dates are strings;
 * quantity, price and amount are BigDecimal.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 用量账单
 */
@Data
public class BillUsageModel {

    private String id;

    private Long planRecordId;

    private String orderDetailRecordId;

    private String startDate;

    private BigDecimal quantity;

    private BigDecimal price;

    private BigDecimal amount;

    private String endDate;
}
