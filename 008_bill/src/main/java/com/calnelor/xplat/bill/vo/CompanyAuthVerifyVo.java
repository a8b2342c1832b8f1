/*
 * Lombok carrier for verifying a company's authentication: an auth code plus company, tax and
 * personal identity fields.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * 企业认证校验
 */
@Data
public class CompanyAuthVerifyVo {

    private String authcode;

    private String companyName;

    private String taxNo;

    private String idNo;

    private String mobileNo;

    private String name;
}
