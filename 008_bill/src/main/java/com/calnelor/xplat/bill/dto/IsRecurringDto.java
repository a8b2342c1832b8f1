/*
 * Groups integer codes for payment type, purchase duration, bill and order type, and auto-renewal,
 * with Lombok-generated accessors.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

@Data
public class IsRecurringDto {
    /**
     * 支付方式
     */
    private Integer payType;
    /**
     * 购买时长
     */
    private Integer purchaseTime;
    /**
     * 账单类型
     */
    private Integer billType;
    /**
     * 订单类型
     */
    private Integer orderType;

    /**
     * 自动续费
     */
    private Integer autoRenew;
}
