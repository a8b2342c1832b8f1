/*
 * Lombok carrier for a common parameter configuration, linked to an organization and to a parent
 * record by id.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 通用参数配置
 */
@Data
public class BillCommonConfigVo {

    private Long recordId;

    private String code;

    private Integer parameterLevel;

    private Long orgRecordId;

    private Long parentRecordId;

    private String name;

    private Integer parameterType;
}
