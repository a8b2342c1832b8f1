/*
 * Describes a product feature point with its sort order, its org record id, and the id and name of
 * its product line.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 产品功能点
 */
@Data
public class BillProductFeatureModel {

    private Long recordId;

    private String code;

    private String name;

    private Integer sortNo;

    private Long orgRecordId;

    private Long productLineRecordId;

    private String productLineName;
}
