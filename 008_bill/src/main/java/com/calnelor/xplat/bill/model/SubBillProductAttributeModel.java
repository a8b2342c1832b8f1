package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class SubBillProductAttributeModel {


    private Long recordId;

    private String parentName;
}
