/*
 * Describes the terms of a coupon in a batch: type, amount, max amount, discount, minimum price as
 * an Integer, and validity times.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 优惠券明细
 */
@Data
public class CouponDetailModel {

    private Long batchRecordId;

    private Integer type;

    private BigDecimal amount;

    private BigDecimal maxAmount;

    private BigDecimal saleOff;

    private Integer minPrice;

    private Date startTime;

    private Date endTime;
}
