package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

@Data
public class BillProductModel {

    private Long recordId;

    private String attributeCodeMap;

    private List<BillProductModel> productList;

    private List<BillProductFeatureModel> functionList;

    private List<Long> subAttributeRecordIds;

    private List<String> subAttributeNames;

    private String attributeName;
}
