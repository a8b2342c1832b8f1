package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class BillInvoiceItemDto {

    private Long orderDetailRecordId;

    private Long billInvoiceItemRecordId;

    private String unitCode;

    private Date startDate;

    private Date endDate;

    private Long planRecordId;

    private Integer type;

    private String recurringBillingMode;

    private BigDecimal amount;
}
