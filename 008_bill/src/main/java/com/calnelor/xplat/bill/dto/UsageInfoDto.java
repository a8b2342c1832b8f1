/*
 * Lombok @Data bean holding usage-limit settings and usage counts tied to one order detail record.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class UsageInfoDto {

    private String orderDetailRecordId;

    private Integer usageLimitFlag;

    private BigDecimal usageLimit;

    private Integer oldBalanceUsage;

    private Integer currentProfitUsage;

    private Integer currentProfitRemainUsage;
}
