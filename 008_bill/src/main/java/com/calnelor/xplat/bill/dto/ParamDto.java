/*
 * Bill query filter: a list of company ids or a single company, an organization, invoice and
 * payment fields, a remit code and a LocalDate range.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.time.LocalDate;
import java.util.List;

/**
 * 账单查询条件
 */
@Data
public class ParamDto {

    private List<Long> companyIds;

    private Long recordId;

    private Long companyId;

    private Long organizationId;

    private List<String> invoiceMake;

    private String paymentMethod;

    private String invoiceStatus;

    private String remitCode;

    private LocalDate startDate;

    private LocalDate endDate;

    private String companyName;
}
