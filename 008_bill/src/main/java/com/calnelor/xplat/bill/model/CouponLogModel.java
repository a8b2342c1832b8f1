/*
 * Pairs a coupon record id with an operation type code; Lombok generates only a no-argument
 * constructor.
 */
package com.calnelor.xplat.bill.model;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class CouponLogModel {

    /**
     * 优惠券记录 Id
     */
    private Long couponRecordId;

    /**
     * 操作类型
     */
    private Integer operationType;
}
