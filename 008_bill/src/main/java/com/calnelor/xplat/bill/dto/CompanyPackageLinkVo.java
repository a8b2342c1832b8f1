/*
 * Company linked to a package: name, tax number, record id and when the link was created.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.util.Date;

/**
 * 公司套餐包关联信息
 */
@Data
public class CompanyPackageLinkVo {

    private String companyName;

    private String taxNum;

    private Date createTime;

    private Long recordId;
}
