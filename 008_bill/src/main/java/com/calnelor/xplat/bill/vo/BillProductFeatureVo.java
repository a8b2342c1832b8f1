/*
 * Lombok carrier for a product feature point within an organization and product line, with a sort
 * order.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 产品功能点
 */
@Data
public class BillProductFeatureVo {

    private Long orgRecordId;

    private Long productLineRecordId;

    private Long recordId;

    private String code;

    private String name;

    private Integer sortNo;
}
