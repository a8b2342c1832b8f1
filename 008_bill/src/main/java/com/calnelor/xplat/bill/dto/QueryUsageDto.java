/*
 * Usage query filters: company, product and order-detail IDs plus two date ranges held as unparsed
 * strings.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

@Data
public class QueryUsageDto {
    private Long companyRecordId;
    private Long productRecordId;
    private String createDateBegin;
    private String createDateEnd;
    private Long orderDetailId;
    private String startDate;
    private String endDate;
}
