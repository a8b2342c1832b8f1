/*
 * Lombok holder pairing a price and coupon amount with a coupon record id.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class CouponAmountDto {
    private BigDecimal price;
    private BigDecimal couponAmount;
    private Long couponRecordId;
}
