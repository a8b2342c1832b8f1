/*
 * Usable coupon: id, batch number and name, face amount and end time.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 可用优惠券信息
 */
@Data
public class CouponInfoDto {

    private Long couponId;
    private String batchNo;
    private String batchName;
    private BigDecimal couponAmount;
    private Date endTime;
}
