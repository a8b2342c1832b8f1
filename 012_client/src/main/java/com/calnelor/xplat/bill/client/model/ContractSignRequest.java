/*
 * Carries four JSON fields for a contract-signing request, and @SerializedName binds each one to
 * its JSON key. Fluent methods and setters write the same fields. equals, hashCode and toString
 * all cover every field, so the three must change together when a field is added.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ContractSignRequest   {
  
  @SerializedName("contractTitle")
  private String contractTitle = null;

  /**
   * Typed as Object: Gson serializes it by runtime class and parses it back into generic maps,
   * lists, strings, doubles or booleans.
   */
  @SerializedName("parameters")
  private Object parameters = null;

  /**
   * Held as a String, so numeric-looking ids such as "123456" keep any leading zeros and are
   * compared as text in equals.
   */
  @SerializedName("sealId")
  private String sealId = null;

  @SerializedName("transactionId")
  private String transactionId = null;

  public ContractSignRequest contractTitle(String contractTitle) {
    this.contractTitle = contractTitle;
    return this;
  }

   /**
   * 合同标题
   * @return contractTitle
  **/
  @ApiModelProperty(example = "XX投资合同", value = "合同标题")
  public String getContractTitle() {
    return contractTitle;
  }

  public void setContractTitle(String contractTitle) {
    this.contractTitle = contractTitle;
  }

  public ContractSignRequest parameters(Object parameters) {
    this.parameters = parameters;
    return this;
  }

   /**
   * 自动签署可选参数
   * @return parameters
  **/
  @ApiModelProperty(value = "自动签署可选参数")
  public Object getParameters() {
    return parameters;
  }

  public void setParameters(Object parameters) {
    this.parameters = parameters;
  }

  public ContractSignRequest sealId(String sealId) {
    this.sealId = sealId;
    return this;
  }

   /**
   * 签章id，通过上传签章图片返回，注意上传签章文字不返回签章id）
   * @return sealId
  **/
  @ApiModelProperty(example = "123456", value = "签章id，通过上传签章图片返回，注意上传签章文字不返回签章id）")
  public String getSealId() {
    return sealId;
  }

  public void setSealId(String sealId) {
    this.sealId = sealId;
  }

  public ContractSignRequest transactionId(String transactionId) {
    this.transactionId = transactionId;
    return this;
  }

   /**
   * 自动签署事务id
   * @return transactionId
  **/
  @ApiModelProperty(example = "123456", value = "自动签署事务id")
  public String getTransactionId() {
    return transactionId;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact-class check keeps equals symmetric: a subclass instance is never equal to a plain
    // instance.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContractSignRequest contractSignRequest = (ContractSignRequest) o;
    // parameters is compared with its own equals, so two maps with the same entries match even
    // when they are different objects.
    return Objects.equals(this.contractTitle, contractSignRequest.contractTitle) &&
        Objects.equals(this.parameters, contractSignRequest.parameters) &&
        Objects.equals(this.sealId, contractSignRequest.sealId) &&
        Objects.equals(this.transactionId, contractSignRequest.transactionId);
  }

  @Override
  public int hashCode() {
    // Built from the same four fields as equals, which keeps equal objects on equal hash codes.
    return Objects.hash(contractTitle, parameters, sealId, transactionId);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class ContractSignRequest {\n");
    
    sb.append("    contractTitle: ").append(toIndentedString(contractTitle)).append("\n");
    sb.append("    parameters: ").append(toIndentedString(parameters)).append("\n");
    sb.append("    sealId: ").append(toIndentedString(sealId)).append("\n");
    sb.append("    transactionId: ").append(toIndentedString(transactionId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Continuation lines get four spaces, e.g. "x\ny" prints as "x\n    y", keeping nested output
    // under its label; null prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

}
