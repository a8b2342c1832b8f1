/*
 * Lombok carrier for a usage unit: id, code and organization.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 用量单位
 */
@Data
public class BillUsageVo {

    private Long recordId;

    private String code;

    private Long orgRecordId;
}
