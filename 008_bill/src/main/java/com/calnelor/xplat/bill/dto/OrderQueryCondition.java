/*
 * Order query filter, built through its builder or its setters. Both Lombok constructors are
 * declared because @Builder alone would leave only an all-args constructor.
 */
package com.calnelor.xplat.bill.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

/**
 * 订单查询条件
 */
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

    private List<Integer> orderStatuses;

    /**
     * Each date range is given as a start/end pair: this one, then service start, service end and
     * payment.
     */
    private Date startDate;

    private Date endDate;

    private Date serviceStartDateStart;

    private Date serviceStartDateEnd;

    private Date serviceEndDateStart;

    private Date serviceEndDateEnd;

    private Date paymentStartDate;

    private Date paymentEndDate;

    private Integer contractStatus;

    private String invoiceStatus;

    /**
     * page and size select the slice of results to return.
     */
    private Integer page;

    private Integer size;

    private List<Long> orderIdList;

    private List<Long> companyIds;
}
