package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class RecurringInvoiceDto {

    private BigDecimal balance;

    private BigDecimal actualAmount;
}
