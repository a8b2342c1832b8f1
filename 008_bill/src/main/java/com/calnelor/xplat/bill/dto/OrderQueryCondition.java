package com.calnelor.xplat.bill.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OrderQueryCondition {

    private Long orderRecordId;

    private Long serviceOrgId;

    private Long companyRecordId;

    private String taxNum;

    private String companyName;

    private String packageName;

    private String tenantName;

    private Integer type;

    private Integer orderType;

    private List<String> orderStatuses;

    private Date startDate;

    private Date endDate;

    private String serviceStartDateStart;

    private String serviceStartDateEnd;

    private String serviceEndDateStart;

    private String serviceEndDateEnd;

    private Date paymentStartDate;

    private Date paymentEndDate;

    private Integer contractStatus;

    private String invoiceStatus;

    private Integer page;

    private Integer size;

    private List<String> orderIdList;

    private List<Long> companyIds;
}
