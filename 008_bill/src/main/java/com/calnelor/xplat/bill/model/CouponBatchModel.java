/*
 * Describes a coupon batch with its status, validity window and tax number, plus Integer counters
 * for quantity and for assigned, used, unused, invalid and remaining coupons.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.Date;

/**
 * 优惠券批次
 */
@Data
public class CouponBatchModel {

    private Integer status;

    private Date endTime;

    private Date startTime;

    private Long recordId;

    private Integer quantity;

    private String taxNum;

    private Integer assigned;

    private Integer couponListStatus;

    private Integer hasUsed;

    private Integer invalidNumber;

    private Integer remain;

    private Integer unUsed;
}
