/*
 * Lombok carrier for a product attribute with a type, a sort order and a parent record id.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 产品属性
 */
@Data
public class BillProductAttributeVo {

    private Long recordId;

    private String code;

    private String name;

    private Integer type;

    private Long parentRecordId;

    private Integer sortNo;
}
