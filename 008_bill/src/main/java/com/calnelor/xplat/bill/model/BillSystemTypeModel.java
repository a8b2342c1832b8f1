/*
 * Holds a system type's record id, code, name and parent record id.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 系统类型
 */
@Data
public class BillSystemTypeModel {

    private Long recordId;

    private String code;

    private String name;

    private Long parentRecordId;
}
