/*
 * Tracks usage totals for one order detail and product by measure code: total, used and remaining
 * amounts, all BigDecimal.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单明细用量
 */
@Data
public class OrderDetailMeasureModel {

    private BigDecimal totalAmount;

    private BigDecimal usedAmount;

    private BigDecimal remainAmount;

    private Long id;

    private Long orderId;

    private Long detailId;

    private Long productId;

    private String measureCode;
}
