/*
 * Lombok carrier for a product line: id, code, name, organization and sort order.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 产品线
 */
@Data
public class BillProductLineVo {

    private Long recordId;

    private String code;

    private String name;

    private Long orgRecordId;

    private Integer sortNo;
}
