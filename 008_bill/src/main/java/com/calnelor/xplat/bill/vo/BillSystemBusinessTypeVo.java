/*
 * Lombok carrier for a system business type with a parent, a parameter type and an organization.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 系统业务类型
 */
@Data
public class BillSystemBusinessTypeVo {

    private Long recordId;

    private String code;

    private String name;

    private Long parentRecordId;

    private Integer paramType;

    private Long orgRecordId;
}
