/*
 * Pairs an order detail record with its discount amount and total price.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderDetailDiscountDto {
    private Long orderDetailRecordId;
    private BigDecimal discountAmount;
    private BigDecimal totalPrice;
}
