package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class OrganizationModel {

    private String orgName;

    private Long recordId;
}
