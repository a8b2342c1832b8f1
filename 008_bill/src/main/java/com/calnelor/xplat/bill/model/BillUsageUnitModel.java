/*
 * Holds a usage unit's record id, code and org record id.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 用量单位
 */
@Data
public class BillUsageUnitModel {

    private Long recordId;

    private String code;

    private Long orgRecordId;
}
