/*
 * Describes a general parameter item and keeps its child values in subList. Numeric fields are
 * boxed, so any of them may be null.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

/**
 * 通用参数配置
 */
@Data
public class BillCommonConfigModel {

    private Long recordId;

    private Long parentRecordId;

    private List<SubBillCommonConfigModel> subList;

    private String code;

    private String name;

    private Integer type;

    private Integer parameterType;

    private Integer parameterLevel;

    private Long orgRecordId;
}
