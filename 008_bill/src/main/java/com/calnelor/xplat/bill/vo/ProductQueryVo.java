package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class ProductQueryVo {

    private String current;

    private Integer size;

    private Long orgId;

    private String proCode;

    private String proName;

    private Long productLineId;

    private Long typeId;

    private Long subTypeId;

    private Integer status;

    private String featureName;

    private String industry;

    private Integer billType;

    private String measureCode;

    private String billingPeriod;

    private String updateTimeStart;

    private String updateTimeEnd;
}
