/*
 * Holds six JSON fields for creating a contract from a template, and Gson's @SerializedName binds
 * each field to its JSON key. Every field starts null. It is set either by a fluent method that
 * returns this for chaining or by a plain setter, and both write the same field. equals, hashCode
 * and toString each read all six fields, so a new field must be added to all three to keep them
 * consistent.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContractCreationRequest   {
  
  @SerializedName("contractTitle")
  private String contractTitle = null;

  @SerializedName("dynamicTables")
  private List<String> dynamicTables = null;

  @SerializedName("fontSize")
  private String fontSize = null;

  @SerializedName("fontType")
  private String fontType = null;

  /**
   * Typed as Object, so Gson writes whatever is stored according to its runtime class, and on
   * reading fills it with generic maps, lists, strings, doubles or booleans rather than a specific
   * type.
   */
  @SerializedName("parameterMap")
  private Object parameterMap = null;

  @SerializedName("templateId")
  private String templateId = null;

  /**
   * Returning this allows chains such as new
   * ContractCreationRequest().templateId("123456").contractTitle("title").
   */
  public ContractCreationRequest contractTitle(String contractTitle) {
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

  /**
   * Keeps the caller's list itself rather than a copy, so later addDynamicTablesItem calls append
   * into that same list and fail if it is unmodifiable.
   */
  public ContractCreationRequest dynamicTables(List<String> dynamicTables) {
    this.dynamicTables = dynamicTables;
    return this;
  }

  public ContractCreationRequest addDynamicTablesItem(String dynamicTablesItem) {
    // The list is created on the first add; until then the field stays null, which equals treats
    // as different from an empty list.
    if (this.dynamicTables == null) {
      this.dynamicTables = new ArrayList<String>();
    }
    this.dynamicTables.add(dynamicTablesItem);
    return this;
  }

   /**
   * 动态表格
   * @return dynamicTables
  **/
  @ApiModelProperty(value = "动态表格")
  public List<String> getDynamicTables() {
    return dynamicTables;
  }

  public void setDynamicTables(List<String> dynamicTables) {
    this.dynamicTables = dynamicTables;
  }

  /**
   * Stored as text, so a value such as "12.5" is passed on unchanged and no numeric check happens
   * here.
   */
  public ContractCreationRequest fontSize(String fontSize) {
    this.fontSize = fontSize;
    return this;
  }

   /**
   * 字体大小，参考word字体设置，例如：10,12.5,14
   * @return fontSize
  **/
  @ApiModelProperty(example = "10", value = "字体大小，参考word字体设置，例如：10,12.5,14")
  public String getFontSize() {
    return fontSize;
  }

  public void setFontSize(String fontSize) {
    this.fontSize = fontSize;
  }

  public ContractCreationRequest fontType(String fontType) {
    this.fontType = fontType;
    return this;
  }

   /**
   * 字体类型 0-宋体 1-仿宋 2-黑体 3-楷体 4-微软雅黑
   * @return fontType
  **/
  @ApiModelProperty(example = "0", value = "字体类型 0-宋体 1-仿宋 2-黑体 3-楷体 4-微软雅黑")
  public String getFontType() {
    return fontType;
  }

  public void setFontType(String fontType) {
    this.fontType = fontType;
  }

  public ContractCreationRequest parameterMap(Object parameterMap) {
    this.parameterMap = parameterMap;
    return this;
  }

   /**
   * 合同参数
   * @return parameterMap
  **/
  @ApiModelProperty(value = "合同参数")
  public Object getParameterMap() {
    return parameterMap;
  }

  public void setParameterMap(Object parameterMap) {
    this.parameterMap = parameterMap;
  }

  public ContractCreationRequest templateId(String templateId) {
    this.templateId = templateId;
    return this;
  }

   /**
   * 合同模板id
   * @return templateId
  **/
  @ApiModelProperty(example = "123456", value = "合同模板id")
  public String getTemplateId() {
    return templateId;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof, so a subclass instance never equals an instance of this
    // class even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContractCreationRequest contractCreationRequest = (ContractCreationRequest) o;
    // Objects.equals makes two nulls equal; the dynamicTables comparison is element by element and
    // order-sensitive, so ["a","b"] and ["b","a"] differ.
    return Objects.equals(this.contractTitle, contractCreationRequest.contractTitle) &&
        Objects.equals(this.dynamicTables, contractCreationRequest.dynamicTables) &&
        Objects.equals(this.fontSize, contractCreationRequest.fontSize) &&
        Objects.equals(this.fontType, contractCreationRequest.fontType) &&
        Objects.equals(this.parameterMap, contractCreationRequest.parameterMap) &&
        Objects.equals(this.templateId, contractCreationRequest.templateId);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal objects share a hash; since every
    // field is mutable, changing one after insertion into a hash-based set or map makes the entry
    // unfindable.
    return Objects.hash(contractTitle, dynamicTables, fontSize, fontType, parameterMap, templateId);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class ContractCreationRequest {\n");
    
    sb.append("    contractTitle: ").append(toIndentedString(contractTitle)).append("\n");
    sb.append("    dynamicTables: ").append(toIndentedString(dynamicTables)).append("\n");
    sb.append("    fontSize: ").append(toIndentedString(fontSize)).append("\n");
    sb.append("    fontType: ").append(toIndentedString(fontType)).append("\n");
    sb.append("    parameterMap: ").append(toIndentedString(parameterMap)).append("\n");
    sb.append("    templateId: ").append(toIndentedString(templateId)).append("\n");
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
    // Indents continuation lines of nested values, e.g. a value printing as "a\nb" becomes "a\n
    // b", so it lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
