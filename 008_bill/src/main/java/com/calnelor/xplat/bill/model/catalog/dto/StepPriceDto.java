/*
 * Holds one step price: min and max bounds with a Double price and addPrice.
 */
package com.calnelor.xplat.bill.model.catalog.dto;

import lombok.Data;

/**
 * 阶梯价格
 */
@Data
public class StepPriceDto {

    private Double price;

    private Long max;

    private Long min;

    private Double addPrice;
}
