/*
 * Holds a product subtype's record id, name, sort order and parent name.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 产品小类
 */
@Data
public class SubBillProductTypeModel {

    private Long recordId;

    private String name;

    private Integer sortNo;

    private String parentName;
}
