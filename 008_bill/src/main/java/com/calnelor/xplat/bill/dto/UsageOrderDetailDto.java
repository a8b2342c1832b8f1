/*
 * Order detail billed by usage: start and end dates as strings, purchase time unit, measuring
 * cycle, related ids and the unit.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

/**
 * 按用量计费的订单明细
 */
@Data
public class UsageOrderDetailDto {

    private String startDate;

    private String endDate;

    private String purchaseTimeUnit;

    private Integer measureCycle;

    private String orderRecordId;

    private String orderDetailRecordId;

    private String companyRecordId;

    private Long planRecordId;

    private String unit;
}
