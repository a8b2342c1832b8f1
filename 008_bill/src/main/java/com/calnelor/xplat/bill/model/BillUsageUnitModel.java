package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class BillUsageUnitModel {


    private Long recordId;

    private String code;

    private Long orgRecordId;
}
