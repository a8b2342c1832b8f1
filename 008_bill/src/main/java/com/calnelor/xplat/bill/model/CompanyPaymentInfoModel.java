package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class CompanyPaymentInfoModel {

    private String alipayAppId;

    private String alipayPrivateKey;

    private Long companyRecordId;
}
