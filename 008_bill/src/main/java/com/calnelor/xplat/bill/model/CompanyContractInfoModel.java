/*
 * Records one company's contract-signing result. Ids link it to the service org, service company,
 * order and company, alongside the template, seal, status code and contract id. Lombok @Data
 * generates its accessors.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 签约结果记录
 */
@Data
public class CompanyContractInfoModel {

    private Long recordId;
    private Long serviceOrgRecordId;
    private Long serviceCompanyRecordId;
    private Long orderRecordId;
    private String companyName;
    private Long companyRecordId;

    private String orderNo;
    private String templateId;
    private String sealId;

    private Integer status;

    // 合同id
    private String contractId;

    //查看合同地址
    private String viewUrl;

    //下载合同地址
    private String downloadUrl;

}
