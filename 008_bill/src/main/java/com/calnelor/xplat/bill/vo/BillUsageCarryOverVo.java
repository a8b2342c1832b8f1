/*
 * Lombok data holder tying an order record and detail record to four amounts; it computes nothing
 * between them.
 */
package com.calnelor.xplat.bill.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class BillUsageCarryOverVo {

    Long orderRecordId;
    Long orderDetailRecordId;
    BigDecimal lastAvailableAmount;
    BigDecimal currentStandardAvailableAmount;
    BigDecimal currentTotalAvailableAmount;
    BigDecimal nextAvailableAmount;

}
