package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class BillSystemTypeModel {


    private Long recordId;

    private Long parentRecordId;
}
