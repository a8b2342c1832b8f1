/*
 * Holds one logistics order as 26 String properties that Gson maps to and from JSON under keys
 * spelled exactly like the field names. Each property has a fluent method that assigns and returns
 * this for chaining, a getter carrying Swagger metadata, and a plain void setter. The fluent and
 * plain setters write the same field and can be mixed freely. Equality, hash code and the text
 * form all walk the same 26 fields, so adding a property means touching each of them. No method
 * here validates values or checks that properties marked required are present.
 */
package com.calnelor.xplat.logistics.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Has no explicit constructor, so the implicit no-argument one yields an instance with every field
 * null, which is also what a field keeps when its key is absent from the JSON Gson reads.
 */
public class LogistOrderVo {
  /**
   * The SerializedName value, not the Java field name, decides the JSON key, so renaming the field
   * keeps the wire format while editing this string changes it.
   */
  @SerializedName("appid")
  private String appid = null;

  /**
   * Marked required only in the getter's Swagger metadata; no method in this class rejects a null
   * here.
   */
  @SerializedName("companyId")
  private String companyId = null;

  @SerializedName("customerId")
  private String customerId = null;

  @SerializedName("customerName")
  private String customerName = null;

  @SerializedName("expressCode")
  private String expressCode = null;

  @SerializedName("expressName")
  private String expressName = null;

  @SerializedName("expressType")
  private String expressType = null;

  /**
   * The key string matches the field spelling exactly, so incoming JSON must use this same
   * spelling to reach the field; changing it on one side only breaks the mapping.
   */
  @SerializedName("flieType")
  private String flieType = null;

  /**
   * Plain String with no format check; equals compares it as exact, case-sensitive text, like
   * every other field.
   */
  @SerializedName("orderNo")
  private String orderNo = null;

  /**
   * First of seven receive fields that mirror the seven sender fields: province, city, county,
   * address, name, tel and postal code. In each block only the postal code lacks required = true
   * in its getter metadata.
   */
  @SerializedName("receiveAddress")
  private String receiveAddress = null;

  @SerializedName("receiveCity")
  private String receiveCity = null;

  @SerializedName("receiveCounty")
  private String receiveCounty = null;

  @SerializedName("receiveName")
  private String receiveName = null;

  @SerializedName("receivePostalCode")
  private String receivePostalCode = null;

  @SerializedName("receiveProvince")
  private String receiveProvince = null;

  @SerializedName("receiveTel")
  private String receiveTel = null;

  @SerializedName("remark")
  private String remark = null;

  /**
   * Stored as raw text; nothing here parses it as a date, so its format is whatever the caller or
   * the JSON supplies.
   */
  @SerializedName("sendStartTime")
  private String sendStartTime = null;

  @SerializedName("senderAddress")
  private String senderAddress = null;

  @SerializedName("senderCity")
  private String senderCity = null;

  @SerializedName("senderCounty")
  private String senderCounty = null;

  @SerializedName("senderName")
  private String senderName = null;

  @SerializedName("senderPostalCode")
  private String senderPostalCode = null;

  @SerializedName("senderProvince")
  private String senderProvince = null;

  @SerializedName("senderTel")
  private String senderTel = null;

  /**
   * Last field in declaration order, which is also the order used by equals, hashCode and
   * toString; hashCode's result depends on that order, though equality does not.
   */
  @SerializedName("tenantId")
  private String tenantId = null;

  /**
   * Fluent form of setAppid: assigns the field and returns this same instance, so new
   * LogistOrderVo().appid("a").orderNo("1") yields one object with both fields set.
   */
  public LogistOrderVo appid(String appid) {
    this.appid = appid;
    return this;
  }

   /**
   * Get appid
   * @return appid
  **/
  @ApiModelProperty(value = "")
  public String getAppid() {
    // Returns the stored reference as is; null when neither a setter nor the JSON supplied a
    // value.
    return appid;
  }

  /**
   * Does the same assignment as appid(String) but returns void, the JavaBean setter shape.
   */
  public void setAppid(String appid) {
    this.appid = appid;
  }

  public LogistOrderVo companyId(String companyId) {
    this.companyId = companyId;
    return this;
  }

   /**
   * Get companyId
   * @return companyId
  **/
  @ApiModelProperty(required = true, value = "")
  public String getCompanyId() {
    // required = true above is Swagger documentation only; this getter returns null without
    // complaint if nothing was set.
    return companyId;
  }

  public void setCompanyId(String companyId) {
    this.companyId = companyId;
  }

  public LogistOrderVo customerId(String customerId) {
    this.customerId = customerId;
    return this;
  }

   /**
   * Get customerId
   * @return customerId
  **/
  @ApiModelProperty(value = "")
  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public LogistOrderVo customerName(String customerName) {
    this.customerName = customerName;
    return this;
  }

   /**
   * Get customerName
   * @return customerName
  **/
  @ApiModelProperty(value = "")
  public String getCustomerName() {
    return customerName;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public LogistOrderVo expressCode(String expressCode) {
    this.expressCode = expressCode;
    return this;
  }

   /**
   * Get expressCode
   * @return expressCode
  **/
  @ApiModelProperty(value = "")
  public String getExpressCode() {
    return expressCode;
  }

  public void setExpressCode(String expressCode) {
    this.expressCode = expressCode;
  }

  public LogistOrderVo expressName(String expressName) {
    this.expressName = expressName;
    return this;
  }

   /**
   * Get expressName
   * @return expressName
  **/
  @ApiModelProperty(value = "")
  public String getExpressName() {
    return expressName;
  }

  public void setExpressName(String expressName) {
    this.expressName = expressName;
  }

  public LogistOrderVo expressType(String expressType) {
    this.expressType = expressType;
    return this;
  }

   /**
   * Get expressType
   * @return expressType
  **/
  @ApiModelProperty(value = "")
  public String getExpressType() {
    return expressType;
  }

  public void setExpressType(String expressType) {
    this.expressType = expressType;
  }

  /**
   * Sets the field behind the flieType JSON key; the returned this allows chaining like the other
   * fluent methods.
   */
  public LogistOrderVo flieType(String flieType) {
    this.flieType = flieType;
    return this;
  }

   /**
   * Get flieType
   * @return flieType
  **/
  @ApiModelProperty(value = "")
  public String getFlieType() {
    return flieType;
  }

  public void setFlieType(String flieType) {
    this.flieType = flieType;
  }

  public LogistOrderVo orderNo(String orderNo) {
    this.orderNo = orderNo;
    return this;
  }

   /**
   * Get orderNo
   * @return orderNo
  **/
  @ApiModelProperty(required = true, value = "")
  public String getOrderNo() {
    // Returns null until set, even though its metadata marks it required.
    return orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }

  public LogistOrderVo receiveAddress(String receiveAddress) {
    this.receiveAddress = receiveAddress;
    return this;
  }

   /**
   * Get receiveAddress
   * @return receiveAddress
  **/
  @ApiModelProperty(required = true, value = "")
  public String getReceiveAddress() {
    return receiveAddress;
  }

  public void setReceiveAddress(String receiveAddress) {
    this.receiveAddress = receiveAddress;
  }

  public LogistOrderVo receiveCity(String receiveCity) {
    this.receiveCity = receiveCity;
    return this;
  }

   /**
   * Get receiveCity
   * @return receiveCity
  **/
  @ApiModelProperty(required = true, value = "")
  public String getReceiveCity() {
    return receiveCity;
  }

  public void setReceiveCity(String receiveCity) {
    this.receiveCity = receiveCity;
  }

  public LogistOrderVo receiveCounty(String receiveCounty) {
    this.receiveCounty = receiveCounty;
    return this;
  }

   /**
   * Get receiveCounty
   * @return receiveCounty
  **/
  @ApiModelProperty(required = true, value = "")
  public String getReceiveCounty() {
    return receiveCounty;
  }

  public void setReceiveCounty(String receiveCounty) {
    this.receiveCounty = receiveCounty;
  }

  public LogistOrderVo receiveName(String receiveName) {
    this.receiveName = receiveName;
    return this;
  }

   /**
   * Get receiveName
   * @return receiveName
  **/
  @ApiModelProperty(required = true, value = "")
  public String getReceiveName() {
    return receiveName;
  }

  public void setReceiveName(String receiveName) {
    this.receiveName = receiveName;
  }

  /**
   * Postal code is the optional member of the receive block, so null here is an expected state.
   */
  public LogistOrderVo receivePostalCode(String receivePostalCode) {
    this.receivePostalCode = receivePostalCode;
    return this;
  }

   /**
   * Get receivePostalCode
   * @return receivePostalCode
  **/
  @ApiModelProperty(value = "")
  public String getReceivePostalCode() {
    return receivePostalCode;
  }

  public void setReceivePostalCode(String receivePostalCode) {
    this.receivePostalCode = receivePostalCode;
  }

  public LogistOrderVo receiveProvince(String receiveProvince) {
    this.receiveProvince = receiveProvince;
    return this;
  }

   /**
   * Get receiveProvince
   * @return receiveProvince
  **/
  @ApiModelProperty(required = true, value = "")
  public String getReceiveProvince() {
    return receiveProvince;
  }

  public void setReceiveProvince(String receiveProvince) {
    this.receiveProvince = receiveProvince;
  }

  public LogistOrderVo receiveTel(String receiveTel) {
    this.receiveTel = receiveTel;
    return this;
  }

   /**
   * Get receiveTel
   * @return receiveTel
  **/
  @ApiModelProperty(required = true, value = "")
  public String getReceiveTel() {
    return receiveTel;
  }

  public void setReceiveTel(String receiveTel) {
    this.receiveTel = receiveTel;
  }

  /**
   * Free text; any newlines it holds are indented by toIndentedString when toString prints the
   * object.
   */
  public LogistOrderVo remark(String remark) {
    this.remark = remark;
    return this;
  }

   /**
   * Get remark
   * @return remark
  **/
  @ApiModelProperty(value = "")
  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  /**
   * No check is made that the text is a time; any String, including empty or null, is accepted.
   */
  public LogistOrderVo sendStartTime(String sendStartTime) {
    this.sendStartTime = sendStartTime;
    return this;
  }

   /**
   * Get sendStartTime
   * @return sendStartTime
  **/
  @ApiModelProperty(value = "")
  public String getSendStartTime() {
    return sendStartTime;
  }

  public void setSendStartTime(String sendStartTime) {
    this.sendStartTime = sendStartTime;
  }

  public LogistOrderVo senderAddress(String senderAddress) {
    this.senderAddress = senderAddress;
    return this;
  }

   /**
   * Get senderAddress
   * @return senderAddress
  **/
  @ApiModelProperty(required = true, value = "")
  public String getSenderAddress() {
    return senderAddress;
  }

  public void setSenderAddress(String senderAddress) {
    this.senderAddress = senderAddress;
  }

  public LogistOrderVo senderCity(String senderCity) {
    this.senderCity = senderCity;
    return this;
  }

   /**
   * Get senderCity
   * @return senderCity
  **/
  @ApiModelProperty(required = true, value = "")
  public String getSenderCity() {
    return senderCity;
  }

  public void setSenderCity(String senderCity) {
    this.senderCity = senderCity;
  }

  public LogistOrderVo senderCounty(String senderCounty) {
    this.senderCounty = senderCounty;
    return this;
  }

   /**
   * Get senderCounty
   * @return senderCounty
  **/
  @ApiModelProperty(required = true, value = "")
  public String getSenderCounty() {
    return senderCounty;
  }

  public void setSenderCounty(String senderCounty) {
    this.senderCounty = senderCounty;
  }

  public LogistOrderVo senderName(String senderName) {
    this.senderName = senderName;
    return this;
  }

   /**
   * Get senderName
   * @return senderName
  **/
  @ApiModelProperty(required = true, value = "")
  public String getSenderName() {
    return senderName;
  }

  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }

  /**
   * Postal code is the optional member of the sender block, matching the receive block.
   */
  public LogistOrderVo senderPostalCode(String senderPostalCode) {
    this.senderPostalCode = senderPostalCode;
    return this;
  }

   /**
   * Get senderPostalCode
   * @return senderPostalCode
  **/
  @ApiModelProperty(value = "")
  public String getSenderPostalCode() {
    return senderPostalCode;
  }

  public void setSenderPostalCode(String senderPostalCode) {
    this.senderPostalCode = senderPostalCode;
  }

  public LogistOrderVo senderProvince(String senderProvince) {
    this.senderProvince = senderProvince;
    return this;
  }

   /**
   * Get senderProvince
   * @return senderProvince
  **/
  @ApiModelProperty(required = true, value = "")
  public String getSenderProvince() {
    return senderProvince;
  }

  public void setSenderProvince(String senderProvince) {
    this.senderProvince = senderProvince;
  }

  public LogistOrderVo senderTel(String senderTel) {
    this.senderTel = senderTel;
    return this;
  }

   /**
   * Get senderTel
   * @return senderTel
  **/
  @ApiModelProperty(required = true, value = "")
  public String getSenderTel() {
    return senderTel;
  }

  public void setSenderTel(String senderTel) {
    this.senderTel = senderTel;
  }

  public LogistOrderVo tenantId(String tenantId) {
    this.tenantId = tenantId;
    return this;
  }

   /**
   * Get tenantId
   * @return tenantId
  **/
  @ApiModelProperty(required = true, value = "")
  public String getTenantId() {
    return tenantId;
  }

  /**
   * Like every setter here it accepts null, which later compares equal to another null in equals.
   */
  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }


  /**
   * Two instances are equal only when all 26 fields match; Objects.equals treats two nulls as
   * equal, so two freshly built instances compare equal.
   */
  @Override
  public boolean equals(Object o) {
    // Same reference skips the 26 field comparisons.
    if (this == o) {
      return true;
    }
    // getClass instead of instanceof means a subclass instance never equals a plain LogistOrderVo,
    // which keeps equals symmetric; a null argument returns false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The class check above guarantees this cast succeeds.
    LogistOrderVo logistOrderVo = (LogistOrderVo) o;
    // The && chain stops at the first differing field, so order only affects speed, not the
    // result.
    return Objects.equals(this.appid, logistOrderVo.appid) &&
        Objects.equals(this.companyId, logistOrderVo.companyId) &&
        Objects.equals(this.customerId, logistOrderVo.customerId) &&
        Objects.equals(this.customerName, logistOrderVo.customerName) &&
        Objects.equals(this.expressCode, logistOrderVo.expressCode) &&
        Objects.equals(this.expressName, logistOrderVo.expressName) &&
        Objects.equals(this.expressType, logistOrderVo.expressType) &&
        Objects.equals(this.flieType, logistOrderVo.flieType) &&
        Objects.equals(this.orderNo, logistOrderVo.orderNo) &&
        Objects.equals(this.receiveAddress, logistOrderVo.receiveAddress) &&
        Objects.equals(this.receiveCity, logistOrderVo.receiveCity) &&
        Objects.equals(this.receiveCounty, logistOrderVo.receiveCounty) &&
        Objects.equals(this.receiveName, logistOrderVo.receiveName) &&
        Objects.equals(this.receivePostalCode, logistOrderVo.receivePostalCode) &&
        Objects.equals(this.receiveProvince, logistOrderVo.receiveProvince) &&
        Objects.equals(this.receiveTel, logistOrderVo.receiveTel) &&
        Objects.equals(this.remark, logistOrderVo.remark) &&
        Objects.equals(this.sendStartTime, logistOrderVo.sendStartTime) &&
        Objects.equals(this.senderAddress, logistOrderVo.senderAddress) &&
        Objects.equals(this.senderCity, logistOrderVo.senderCity) &&
        Objects.equals(this.senderCounty, logistOrderVo.senderCounty) &&
        Objects.equals(this.senderName, logistOrderVo.senderName) &&
        Objects.equals(this.senderPostalCode, logistOrderVo.senderPostalCode) &&
        Objects.equals(this.senderProvince, logistOrderVo.senderProvince) &&
        Objects.equals(this.senderTel, logistOrderVo.senderTel) &&
        Objects.equals(this.tenantId, logistOrderVo.tenantId);
  }

  /**
   * Hashes exactly the fields equals compares, so equal objects share a hash; because every field
   * is mutable, changing one while the object is a HashMap key or in a HashSet leaves it filed
   * under its old hash.
   */
  @Override
  public int hashCode() {
    // Objects.hash wraps the values in an array and counts each null as 0, so partly or fully null
    // instances still hash without error.
    return Objects.hash(appid, companyId, customerId, customerName, expressCode, expressName, expressType, flieType, orderNo, receiveAddress, receiveCity, receiveCounty, receiveName, receivePostalCode, receiveProvince, receiveTel, remark, sendStartTime, senderAddress, senderCity, senderCounty, senderName, senderPostalCode, senderProvince, senderTel, tenantId);
  }


  /**
   * Builds a multi-line block: a header line, one indented "name: value" line per field in
   * declaration order, then a closing brace.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LogistOrderVo {\n");
    
    // Each value passes through toIndentedString, so a null prints as the word null and embedded
    // newlines keep their indentation.
    sb.append("    appid: ").append(toIndentedString(appid)).append("\n");
    sb.append("    companyId: ").append(toIndentedString(companyId)).append("\n");
    sb.append("    customerId: ").append(toIndentedString(customerId)).append("\n");
    sb.append("    customerName: ").append(toIndentedString(customerName)).append("\n");
    sb.append("    expressCode: ").append(toIndentedString(expressCode)).append("\n");
    sb.append("    expressName: ").append(toIndentedString(expressName)).append("\n");
    sb.append("    expressType: ").append(toIndentedString(expressType)).append("\n");
    sb.append("    flieType: ").append(toIndentedString(flieType)).append("\n");
    sb.append("    orderNo: ").append(toIndentedString(orderNo)).append("\n");
    sb.append("    receiveAddress: ").append(toIndentedString(receiveAddress)).append("\n");
    sb.append("    receiveCity: ").append(toIndentedString(receiveCity)).append("\n");
    sb.append("    receiveCounty: ").append(toIndentedString(receiveCounty)).append("\n");
    sb.append("    receiveName: ").append(toIndentedString(receiveName)).append("\n");
    sb.append("    receivePostalCode: ").append(toIndentedString(receivePostalCode)).append("\n");
    sb.append("    receiveProvince: ").append(toIndentedString(receiveProvince)).append("\n");
    sb.append("    receiveTel: ").append(toIndentedString(receiveTel)).append("\n");
    sb.append("    remark: ").append(toIndentedString(remark)).append("\n");
    sb.append("    sendStartTime: ").append(toIndentedString(sendStartTime)).append("\n");
    sb.append("    senderAddress: ").append(toIndentedString(senderAddress)).append("\n");
    sb.append("    senderCity: ").append(toIndentedString(senderCity)).append("\n");
    sb.append("    senderCounty: ").append(toIndentedString(senderCounty)).append("\n");
    sb.append("    senderName: ").append(toIndentedString(senderName)).append("\n");
    sb.append("    senderPostalCode: ").append(toIndentedString(senderPostalCode)).append("\n");
    sb.append("    senderProvince: ").append(toIndentedString(senderProvince)).append("\n");
    sb.append("    senderTel: ").append(toIndentedString(senderTel)).append("\n");
    sb.append("    tenantId: ").append(toIndentedString(tenantId)).append("\n");
    // Closing brace has no trailing newline, so the block can be embedded in other text.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Checked first because o.toString() below would throw NullPointerException on null.
    if (o == null) {
      return "null";
    }
    // For remark "a\nb" this returns "a\n    b", so toString prints "    remark: a" and then "
    // b", keeping the continuation line under the field labels.
    return o.toString().replace("\n", "\n    ");
  }

}
