/*
 * Associates a company record id with its Alipay app id and private key.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 公司收款信息
 */
@Data
public class CompanyPaymentInfoModel {

    private String alipayAppId;

    private String alipayPrivateKey;

    private Long companyRecordId;
}
