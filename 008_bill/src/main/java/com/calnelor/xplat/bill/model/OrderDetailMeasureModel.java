package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;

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
