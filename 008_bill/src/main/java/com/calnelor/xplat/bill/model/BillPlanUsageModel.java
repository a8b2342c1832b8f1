/*
 * Holds a usage entry's record id, code, name and org record id.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 定价用量
 */
@Data
public class BillPlanUsageModel {

    private Long recordId;

    private String code;

    private String name;

    private Long orgRecordId;
}
