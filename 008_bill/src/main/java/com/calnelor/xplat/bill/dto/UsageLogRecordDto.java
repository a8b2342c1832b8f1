/*
 * Holds one usage record's ids, start and end dates as text, a unit and a quantity, with
 * Lombok-generated accessors and equality.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

@Data
public class UsageLogRecordDto {
    String orderRecordId;
    String orderDetailRecordId;
    String companyRecordId;
    String productRecordId;
    String planRecordId;
    String startDate;
    String endDate;
    String unit;
    Integer quantity;


}
