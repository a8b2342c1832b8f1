/*
 * Holds one general parameter value with its level, its org, and the record id and name of its
 * parent item.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 通用参数值
 */
@Data
public class SubBillCommonConfigModel {

    private Long recordId;

    private String code;

    private String name;

    private Integer parameterLevel;

    private Long orgRecordId;

    private Long parentRecordId;

    private String parentName;
}
