package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class PlanInfoDto {

    private Date startTime;

    private Date endTime;

    private String productName;

    private String planName;

    private BigDecimal discountAmount;
}
