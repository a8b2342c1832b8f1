package com.calnelor.xplat.bill.model.catalog.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class StepPriceDto {

    private BigDecimal price;

    private String max;

    private String min;

    private BigDecimal addPrice;
}
