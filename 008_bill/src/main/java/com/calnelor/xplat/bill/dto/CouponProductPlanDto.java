/*
 * Flat Lombok holder that joins a product, its plan record, category fields, product line and
 * billing period with a fixed price.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class CouponProductPlanDto {
    private Long productRecordId;
    private Long productPlanRecordId;
    private String productName;
    private String productCode;
    private String category;
    private String categorySubdivision;
    private Long productLineId;
    private String billingPeriod;
    private String productLineName;
    /**
     * BigDecimal keeps the price as an exact decimal.
     */
    private BigDecimal fixedPrice;
}
