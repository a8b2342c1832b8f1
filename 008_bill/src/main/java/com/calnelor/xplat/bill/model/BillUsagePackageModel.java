package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class BillUsagePackageModel {

    private Long orderRecordId;

    private Long orderDetailRecordId;

    private Long planRecordId;

    private BigDecimal usedAmount;

    private BigDecimal totalAmount;

    private BigDecimal remainingAmount;

    private Long companyRecordId;

    private String unit;

    private Date startDate;

    private Date endDate;

    private Integer measureCycle;
}
