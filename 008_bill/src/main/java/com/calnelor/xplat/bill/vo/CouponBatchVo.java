/*
 * Lombok carrier for a coupon batch. It holds the quantity, number, name and type, the amount,
 * maximum, discount and minimum price as BigDecimal, and a validity window. It also lists the
 * packages the batch applies to and carries a status and an invalidation reason.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 优惠券批次
 */
@Data
public class CouponBatchVo {

    private Integer quantity;

    private String batchNo;

    private String batchName;

    private Long recordId;

    private String invalidReason;

    private Integer type;

    private BigDecimal amount;

    private BigDecimal maxAmount;

    private BigDecimal saleOff;

    private BigDecimal minPrice;

    private Date startTime;

    private Date endTime;

    private List<Long> packageIds;

    private Integer status;
}
