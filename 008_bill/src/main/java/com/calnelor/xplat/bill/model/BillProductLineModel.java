/*
 * Describes a product line by code, name, org and sort order, and keeps the ids of its attributes
 * in attrIds.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

/**
 * 产品线
 */
@Data
public class BillProductLineModel {

    private Long recordId;

    private List<Long> attrIds;

    private String code;

    private String name;

    private Long orgRecordId;

    private Integer sortNo;
}
