/*
 * Lombok carrier for company authentication details: tax number, identity, contact and company
 * name.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 企业认证
 */
@Data
public class CompanyAuthVo {

    private String taxNo;

    private String idNo;

    private String name;

    private String mobileNo;

    private String companyName;
}
