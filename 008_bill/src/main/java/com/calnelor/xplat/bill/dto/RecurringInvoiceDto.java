/*
 * Recurring bill awaiting payment: remaining balance and actual amount.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 待支付的循环账单
 */
@Data
public class RecurringInvoiceDto {

    private BigDecimal balance;

    private BigDecimal actualAmount;
}
