package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class ParamDto {

    private List<Long> companyIds;

    private Long recordId;

    private Long companyId;

    private Long organizationId;

    private String invoiceMake;

    private String paymentMethod;

    private String invoiceStatus;

    private String remitCode;

    private Date startDate;

    private Date endDate;

    private String companyName;
}
