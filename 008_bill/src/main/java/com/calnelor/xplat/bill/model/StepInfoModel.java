package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class StepInfoModel {

    private Integer recordId;

    private Long min;

    private Long max;

    private Double price;

    private Double addPrice;
}
