/*
 * Lombok carrier for a plan usage entry: id, code, name and organization id.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 定价用量
 */
@Data
public class BillPlanUsageVo {

    private Long recordId;

    private String code;

    private String name;

    private Long orgRecordId;
}
