package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

@Data
public class BillProductAttributeModel {


    private Long recordId;

    private List<SubBillProductAttributeModel> subList;
}
