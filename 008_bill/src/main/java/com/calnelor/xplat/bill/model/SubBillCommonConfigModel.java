package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class SubBillCommonConfigModel {

    private Long parentRecordId;

    private String parentName;
}
