/*
 * Plain Gson-mapped record of one created or signed contract: five String fields, each null until
 * set or read from JSON, with no validation or derived values.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 合同创建/签署结果
 */
@ApiModel(description = "合同创建/签署结果")
public class ContractDefaultResult {
  @SerializedName("contractCode")
  private String contractCode = null;

  @SerializedName("contractName")
  private String contractName = null;

  @SerializedName("contractTemplateCode")
  private String contractTemplateCode = null;

  /**
   * The address is held as a plain string; nothing checks its format.
   */
  @SerializedName("contractFileUrl")
  private String contractFileUrl = null;

  /**
   * Stored as text, so leading zeros or letters in a tax number survive.
   */
  @SerializedName("taxNo")
  private String taxNo = null;

  @ApiModelProperty(value = "合同编号")
  public String getContractCode() {
    return contractCode;
  }

  public void setContractCode(String contractCode) {
    this.contractCode = contractCode;
  }

  @ApiModelProperty(value = "合同名称")
  public String getContractName() {
    return contractName;
  }

  public void setContractName(String contractName) {
    this.contractName = contractName;
  }

  @ApiModelProperty(value = "合同模板编码")
  public String getContractTemplateCode() {
    return contractTemplateCode;
  }

  public void setContractTemplateCode(String contractTemplateCode) {
    this.contractTemplateCode = contractTemplateCode;
  }

  @ApiModelProperty(value = "合同文件地址")
  public String getContractFileUrl() {
    return contractFileUrl;
  }

  public void setContractFileUrl(String contractFileUrl) {
    this.contractFileUrl = contractFileUrl;
  }

  @ApiModelProperty(value = "签署方税号")
  public String getTaxNo() {
    return taxNo;
  }

  public void setTaxNo(String taxNo) {
    this.taxNo = taxNo;
  }
}
