/*
 * Lombok carrier linking a package to a product and one of its plans, with a vas flag.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 套餐包关联定价
 */
@Data
public class BillProductPackageLinkVo {

    private Long planRecordId;

    private Long productRecordId;

    private Integer vas;

    private Long packageRecordId;
}
