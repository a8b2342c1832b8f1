/*
 * Holds one price tier: Long min and max bounds, with price and addPrice as Double.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 阶梯定价
 */
@Data
public class StepInfoModel {

    private Integer recordId;

    private Long min;

    private Long max;

    private Double price;

    private Double addPrice;
}
