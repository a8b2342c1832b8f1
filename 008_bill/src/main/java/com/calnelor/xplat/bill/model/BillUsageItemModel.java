/*
 * Flattens one usage record with company, product and plan identifiers and names, unit, serial
 * number and order references.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 用量明细
 */
@Data
public class BillUsageItemModel {

    private Long companyRecordId;

    private Long productRecordId;

    private String companyCode;

    private String companyName;

    private String productCode;

    private String productName;

    private Long planRecordId;

    private String planCode;

    private String planName;

    private String unit;

    private String unitCode;

    private String serialNumber;

    private String orderDetailRecordId;

    private String orderRecordId;

    private String createDate;

    /**
     * Because amount is an Integer, usage here has no fractional part; createDate is kept as a
     * plain string.
     */
    private Integer amount;
}
