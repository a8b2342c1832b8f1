/*
 * Describes a top-level product type and keeps its subtypes in subList, plus its level, sort
 * order, parent id and status.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

/**
 * 产品类型
 */
@Data
public class BillProductTypeModel {

    private Long recordId;

    private List<SubBillProductTypeModel> subList;

    private String name;

    private Integer type;

    private Integer sortNo;

    private Long parentRecordId;

    private Integer status;
}
