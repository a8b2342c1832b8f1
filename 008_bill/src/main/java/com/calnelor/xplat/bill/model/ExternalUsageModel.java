/*
 * Reports the remaining usage of each order detail. Each entry is identified by numeric order and
 * detail ids plus company, product and plan codes and names, and its dates are strings.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 对外用量信息
 */
@Data
public class ExternalUsageModel {

    private Long orderNo;

    private Long orderDetailId;

    private String companyCode;

    private String companyName;

    private String productCode;

    private String productName;

    private String planCode;

    private String planName;

    private BigDecimal remainingAmount;

    private String startDate;

    private String endDate;
}
