/*
 * Lombok carrier for a measured quantity on an order detail. It holds order, product, plan, detail
 * and measure ids, the measure code, total and used amounts as BigDecimal, and audit fields.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单明细用量
 */
@Data
public class OrderDetailMeasureVo {

    private Long orderId;

    private Long productId;

    private Long planId;

    private String createBy;

    private Date createTime;

    private String updateBy;

    private Date updateTime;

    private String measureCode;

    private BigDecimal totalAmount;

    private Long measureId;

    private Long detailId;

    private BigDecimal usedAmount;
}
