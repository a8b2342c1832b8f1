/*
 * Swagger-documented holder for a contract template's name, code, description and URL, with
 * Lombok-generated accessors. Unlike ContractOrderInfoDto, it does not implement Serializable.
 */
package com.calnelor.xplat.bill.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel()
public class ContractTemplate {

    /**
     * 合同名称
     */
    @ApiModelProperty(value = "合同模板名称")
    private String contractName;
    /**
     * 合同编码
     */
    @ApiModelProperty(value = "合同模板编码")
    private String contractTemplateCode;
    /**
     * 合同描述
     */
    @ApiModelProperty(value = "合同模板描述")
    private String contractDescription;
    /**
     * 合同Url
     */
    @ApiModelProperty(value = "合同模板Url")
    private String contractUrl;
}
