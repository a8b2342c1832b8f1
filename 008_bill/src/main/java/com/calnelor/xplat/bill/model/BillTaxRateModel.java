/*
 * Describes a tax rate entry; taxRate is an Integer, so it cannot store a fractional rate.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 税率
 */
@Data
public class BillTaxRateModel {

    private Integer taxRate;

    private Long recordId;

    private String code;

    private String name;

    private Integer taxType;

    private Integer status;

    private Integer sortNo;
}
