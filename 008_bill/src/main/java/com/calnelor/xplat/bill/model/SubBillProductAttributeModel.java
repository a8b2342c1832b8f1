/*
 * Holds one product attribute value with its sort order and the record id and name of its parent
 * attribute.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 产品属性值
 */
@Data
public class SubBillProductAttributeModel {

    private Long recordId;

    private String code;

    private String name;

    private Long parentRecordId;

    private Integer sortNo;

    private String parentName;
}
