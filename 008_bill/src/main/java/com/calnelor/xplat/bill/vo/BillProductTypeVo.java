/*
 * Lombok carrier for a product type with a parent id, sort order and status.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 产品类型
 */
@Data
public class BillProductTypeVo {

    private Long recordId;

    private String name;

    private Integer type;

    private Integer sortNo;

    private Long parentRecordId;

    private Integer status;
}
