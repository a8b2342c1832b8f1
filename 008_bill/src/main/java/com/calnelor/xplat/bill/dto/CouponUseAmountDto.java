/*
 * Lombok holder for two counts, hasUsed and remain, both nullable wrappers.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

@Data
public class CouponUseAmountDto {
    private Integer hasUsed;
    private Integer remain;
}
