package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

@Data
public class CompanyPackageVO {

    private Long companyId;

    private List<String> packageIds;

    private Long tenantId;
}
