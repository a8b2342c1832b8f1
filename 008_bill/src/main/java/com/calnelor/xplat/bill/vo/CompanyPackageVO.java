/*
 * Lombok carrier binding a company and tenant to package ids, which are held as strings.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

/**
 * 公司绑定服务包
 */
@Data
public class CompanyPackageVO {

    private Long companyId;

    private List<String> packageIds;

    private String tenantId;
}
