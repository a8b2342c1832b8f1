package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.util.Date;

@Data
public class CompanyPackageLinkVo {

    private String companyName;

    private String taxNum;

    private Date createTime;

    private Long recordId;
}
