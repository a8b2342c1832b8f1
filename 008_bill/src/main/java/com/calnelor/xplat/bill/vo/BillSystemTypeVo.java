/*
 * Lombok carrier for a system type with id, code, name and parent id.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 系统类型
 */
@Data
public class BillSystemTypeVo {

    private Long recordId;

    private String code;

    private String name;

    private Long parentRecordId;
}
