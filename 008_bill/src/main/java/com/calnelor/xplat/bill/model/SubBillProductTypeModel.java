package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class SubBillProductTypeModel {


    private Long recordId;

    private String parentName;
}
