package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 通用参数值
 */
@Data
public class SubBillCommonConfigModel {

    private Long parentRecordId;

    private String parentName;
}
