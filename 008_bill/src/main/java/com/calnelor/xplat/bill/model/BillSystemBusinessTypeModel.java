package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class BillSystemBusinessTypeModel {


    private Long recordId;

    private Integer paramType;

    private Long orgRecordId;
}
