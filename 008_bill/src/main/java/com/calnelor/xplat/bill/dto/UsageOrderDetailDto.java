package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.util.Date;

@Data
public class UsageOrderDetailDto {

    private Date startDate;

    private Date endDate;

    private String purchaseTimeUnit;

    private Integer measureCycle;
}
