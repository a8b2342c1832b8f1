/*
 * Holds an organization's name, code, record id, seller flag and status.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 组织
 */
@Data
public class OrganizationModel {

    private String orgName;

    private Long recordId;

    private String orgCode;

    private Integer sellerFlag;

    private Integer status;

}
