/*
 * Mutable order-line data holder whose accessors, equals, hashCode and toString come from Lombok's
 * @Data.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class ProductOrderModel {

    Long shoppingCartRecordId;

    Long productRecordId;

    Long productPriceId;

    String buyDuration;

    String buyDurationUnit;

    String amount;

    BigDecimal totalPrice;

    private Integer recurringFlag;

    private Integer startBillFlag;

    private Long couponRecordId;
}
