/*
 * Links a coupon record to its batch and that batch's status.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

@Data
public class OrderCouponInfoDto {
    private Long couponRecordId;
    private Long batchCouponRecordId;
    private Integer batchCouponStatus;
}
