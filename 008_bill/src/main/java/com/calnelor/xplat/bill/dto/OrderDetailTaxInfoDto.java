/*
 * Temporary holder linking an order detail record to its product, plan, price and tax rate.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单产品税率信息临时类
 * */
@Data
public class OrderDetailTaxInfoDto {

    private Long orderDetailRecordId;
    private Long productRecordId;
    private Long productPlanId;
    private Integer purchaseTime;
    private Integer quantity;
    private BigDecimal fixedPrice;
    /**
     * Amount type, pay type and tax rate are bare integer codes, unchecked here.
     */
    private Integer amountType;
    private Integer payType;
    private Integer taxRate;


}
