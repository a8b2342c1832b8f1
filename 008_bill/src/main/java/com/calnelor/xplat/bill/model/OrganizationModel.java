package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class OrganizationModel {

    private String orgName;

    private Long recordId;

    private String orgCode;

    private Integer sellerFlag;

    private Integer status;


}
