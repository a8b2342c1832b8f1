/*
 * Flat data carrier for one plan row, together with its product's name and code. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString from the fields below.
 */
package com.calnelor.xplat.bill.model.catalog.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PlanDto {

    private Long recordId;

    private Long productId;

    private String planName;

    private String planCode;

    /**
     * Integer rather than a boolean or int, so a flag that was never set reads as null instead of
     * a default value.
     */
    private Integer isRecurring;

    private BigDecimal itemPrice;

    private BigDecimal unitPrice;

    private BigDecimal addPrice;

    private Integer priceUnitAmount;

    private String productUsageUnit;

    private String priceSteps;

    private BigDecimal recurringOff;

    private Integer billingTime;

    private String billingTimeUnit;

    private BigDecimal fixedPrice;

    private Integer billCycleTime;

    private String billingPeriod;

    private String productName;

    private String productCode;

    private Integer isAddOn;
}
