/*
 * Describes a product attribute and keeps its values in subList, plus type, sort order and a boxed
 * parent record id.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

/**
 * 产品属性
 */
@Data
public class BillProductAttributeModel {

    private Long recordId;

    private List<SubBillProductAttributeModel> subList;

    private String code;

    private String name;

    private Integer type;

    private Long parentRecordId;

    private Integer sortNo;
}
