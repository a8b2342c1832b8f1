package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class CompanyAuthVerifyVo {

    private String authcode;

    private String companyName;

    private String taxNo;

    private String idNo;

    private String mobileNo;

    private String name;
}
