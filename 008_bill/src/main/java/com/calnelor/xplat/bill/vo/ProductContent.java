/*
 * Summarises a product for API responses as its record id, name and unit price.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@ApiModel
@Data
public class ProductContent {

    @ApiModelProperty("产品id")
    private Long productRecordId;

    @ApiModelProperty("产品名称")
    private String productName;

    /**
     * BigDecimal keeps the price as an exact decimal, so no floating-point rounding occurs.
     */
    @ApiModelProperty("单价")
    private BigDecimal unitPrice;
}
