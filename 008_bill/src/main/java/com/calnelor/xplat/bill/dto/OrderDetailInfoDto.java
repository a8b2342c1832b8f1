/*
 * Temporary holder for one ordered product and its plan, with quantity, fixed price and the
 * amounts left to bill or discount.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单产品信息临时类
 * */
@Data
public class OrderDetailInfoDto {

    private Long productRecordId;
    private String productName;
    private Long planRecordId;
    private String planName;
    private String purchaseTimeUnit;
    private Integer quantity;
    private BigDecimal fixedPrice;
    /**
     * Boxed types, so unset remaining values are null rather than zero.
     */
    private Integer remainBillingQuantity;
    private BigDecimal remainDiscountAmount;

}
