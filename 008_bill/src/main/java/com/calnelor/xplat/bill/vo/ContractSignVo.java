/*
 * Holds the contract code, template code and tax number for an electronic signing request, with
 * Lombok-generated accessors.
 */
package com.calnelor.xplat.bill.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 电子签签署vo
 */
@Data
public class ContractSignVo implements Serializable {

    private String contractCode;            // 合同号
    private String contractTemplateCode;    // 合同模板号
    private String taxNo;

}
