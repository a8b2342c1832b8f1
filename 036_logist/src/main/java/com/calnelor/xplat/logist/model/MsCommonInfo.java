package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 回传单据的公共信息
 */
@Data
public class MsCommonInfo {
    /** 租户id */
    private String tenantId;
    /** 公司id */
    private String companyId;
}
