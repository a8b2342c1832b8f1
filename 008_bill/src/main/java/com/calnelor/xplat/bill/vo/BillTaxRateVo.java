/*
 * Lombok carrier for a tax rate: type, integer rate, code, name, status, sort order and deletion
 * flag.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 税率
 */
@Data
public class BillTaxRateVo {

    private Integer isDelete;

    private Long recordId;

    private Integer taxType;

    private Integer taxRate;

    private String code;

    private String name;

    private Integer status;

    private Integer sortNo;
}
