/*
 * Names a product and its unit price; Lombok generates the accessors.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class GoodsContent {
    private Long productRecordId;
    private String productName;
    private BigDecimal unitPrice;
}
