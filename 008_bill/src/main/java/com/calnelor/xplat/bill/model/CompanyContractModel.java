/*
 * Holds a company contract's id, template code, file URL and contract name.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 公司合同
 */
@Data
public class CompanyContractModel {

    private Long id;

    private String contractTemplateCode;

    private String contractFileUrl;

    private String contractName;
}
