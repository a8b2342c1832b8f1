/*
 * Carries the filter criteria for a logistics goods query as a mutable bean that Jackson reads and
 * writes through the field-level JsonProperty names. Every criterion starts null, and the
 * class-level NON_NULL rule drops any criterion left unset from serialized JSON rather than
 * writing it as null. Callers can fill it with the plain setters or, for most fields, with fluent
 * methods that return the same instance so calls can be chained. Both styles write the same
 * fields.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 物流物品查询参数对象
 */
@ApiModel(description = "物流物品查询参数对象")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class GoodsRequestParam {
  /**
   * Goods name filter; like bussinessNo, receiverAddress and status, it has only a plain getter
   * and setter and no fluent method.
   */
  @JsonProperty("goodsName")
  private String goodsName = null;

  /**
   * The field and its JSON key are both spelled "bussinessNo", so a client must send exactly that
   * key for Jackson to bind the value.
   */
  @JsonProperty("bussinessNo")
  private String bussinessNo = null;
  /**
   * 发票号码
   */
  @JsonProperty("invoiceNo")
  private String invoiceNo = null;
  /**
   * 发票代码
   */
  @JsonProperty("invoiceCode")
  private String invoiceCode = null;
  /**
   * 寄件方公司名称
   */
  @JsonProperty("senderCompanyName")
  private String senderCompanyName = null;
  /**
   * 收件方公司名称
   */
  @JsonProperty("receiverCompanyName")
  private String receiverCompanyName = null;
  /**
   * 收件方
   */
  @JsonProperty("receiverName")
  private String receiverName = null;
  /**
   * 收件方联系电话
   */
  @JsonProperty("receiverTel")
  private String receiverTel = null;

  /**
   * Receiver address filter; unlike the other receiver fields above, it has no fluent method and
   * its getter carries no ApiModelProperty description.
   */
  @JsonProperty("receiverAddress")
  private String receiverAddress = null;

  /**
   * 开票日期的查询范围
   */
  @JsonProperty("paperDrewDateScope")
  private MsTuple2 paperDrewDateScope = null;
  /**
   * 创建时间的查询范围
   */
  @JsonProperty("createTimeScope")
  private MsTuple2 createTimeScope = null;

  /**
   * It has no explicit initializer, but as an Integer it still starts null, so an unset status is
   * left out of the JSON just like the other criteria.
   */
  @JsonProperty("status")
  private Integer status;


  /**
   * 业务单号
   *
   * @return bussinessNo
   **/
  @ApiModelProperty("业务单号")
  public String getBussinessNo() {
    return bussinessNo;
  }

  /**
   * Only this JavaBean setter writes the business number, so a chain of fluent calls has to set it
   * with a separate statement.
   */
  public void setBussinessNo(String bussinessNo) {
    this.bussinessNo = bussinessNo;
  }

  /**
   * 发票号码
   *
   * @param invoiceNo 发票号码
   * @return GoodsRequestParam
   **/
  @JsonIgnore
  public GoodsRequestParam invoiceNo(String invoiceNo) {
    // Writes the same field as setInvoiceNo and returns this, so criteria can be chained, e.g. new
    // GoodsRequestParam().invoiceNo(a).invoiceCode(b).
    this.invoiceNo = invoiceNo;
    return this;
  }

  /**
   * 发票号码
   *
   * @return invoiceNo
   **/
  @ApiModelProperty("发票号码")
  public String getInvoiceNo() {
    return invoiceNo;
  }

  public void setInvoiceNo(String invoiceNo) {
    this.invoiceNo = invoiceNo;
  }

  /**
   * 发票代码
   *
   * @param invoiceCode 发票代码
   * @return GoodsRequestParam
   **/
  @JsonIgnore
  public GoodsRequestParam invoiceCode(String invoiceCode) {
    this.invoiceCode = invoiceCode;
    return this;
  }

  /**
   * 发票代码
   *
   * @return invoiceCode
   **/
  @ApiModelProperty("发票代码")
  public String getInvoiceCode() {
    return invoiceCode;
  }

  public void setInvoiceCode(String invoiceCode) {
    this.invoiceCode = invoiceCode;
  }

  /**
   * 寄件方公司名称
   *
   * @param senderCompanyName 寄件方公司名称
   * @return GoodsRequestParam
   **/
  @JsonIgnore
  public GoodsRequestParam senderCompanyName(String senderCompanyName) {
    this.senderCompanyName = senderCompanyName;
    return this;
  }

  /**
   * 寄件方公司名称
   *
   * @return senderCompanyName
   **/
  @ApiModelProperty("寄件方公司名称")
  public String getSenderCompanyName() {
    return senderCompanyName;
  }

  public void setSenderCompanyName(String senderCompanyName) {
    this.senderCompanyName = senderCompanyName;
  }

  /**
   * 收件方公司名称
   *
   * @param receiverCompanyName 收件方公司名称
   * @return GoodsRequestParam
   **/
  @JsonIgnore
  public GoodsRequestParam receiverCompanyName(String receiverCompanyName) {
    this.receiverCompanyName = receiverCompanyName;
    return this;
  }

  /**
   * 收件方公司名称
   *
   * @return receiverCompanyName
   **/
  @ApiModelProperty("收件方公司名称")
  public String getReceiverCompanyName() {
    return receiverCompanyName;
  }

  public void setReceiverCompanyName(String receiverCompanyName) {
    this.receiverCompanyName = receiverCompanyName;
  }

  /**
   * 收件方
   *
   * @param receiverName 收件方
   * @return GoodsRequestParam
   **/
  @JsonIgnore
  public GoodsRequestParam receiverName(String receiverName) {
    this.receiverName = receiverName;
    return this;
  }

  /**
   * 收件方
   *
   * @return receiverName
   **/
  @ApiModelProperty("收件方")
  public String getReceiverName() {
    return receiverName;
  }

  public void setReceiverName(String receiverName) {
    this.receiverName = receiverName;
  }

  /**
   * 收件方联系电话
   *
   * @param receiverTel 收件方联系电话
   * @return GoodsRequestParam
   **/
  @JsonIgnore
  public GoodsRequestParam receiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
    return this;
  }

  /**
   * 收件方联系电话
   *
   * @return receiverTel
   **/
  @ApiModelProperty("收件方联系电话")
  public String getReceiverTel() {
    return receiverTel;
  }

  public void setReceiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
  }

  public String getReceiverAddress() {
    return receiverAddress;
  }

  public void setReceiverAddress(String receiverAddress) {
    this.receiverAddress = receiverAddress;
  }


  /**
   * 开票日期的查询范围
   *
   * @param paperDrewDateScope 开票日期的查询范围
   * @return GoodsRequestParam
   **/
  @JsonIgnore
  public GoodsRequestParam paperDrewDateScope(MsTuple2 paperDrewDateScope) {
    // Stores the reference it is given; passing null clears the range, which then drops out of the
    // serialized JSON.
    this.paperDrewDateScope = paperDrewDateScope;
    return this;
  }

  /**
   * 开票日期的查询范围
   *
   * @return paperDrewDateScope
   **/
  @ApiModelProperty("开票日期区间")
  public MsTuple2 getPaperDrewDateScope() {
    return paperDrewDateScope;
  }

  public void setPaperDrewDateScope(MsTuple2 paperDrewDateScope) {
    this.paperDrewDateScope = paperDrewDateScope;
  }

  /**
   * 创建时间的查询范围
   *
   * @param createTimeScope 创建时间的查询范围
   * @return GoodsRequestParam
   **/
  @JsonIgnore
  public GoodsRequestParam createTimeScope(MsTuple2 createTimeScope) {
    // Works the same way as paperDrewDateScope but for the creation-time range, and also returns
    // this for chaining.
    this.createTimeScope = createTimeScope;
    return this;
  }

  /**
   * 创建时间的查询范围
   *
   * @return createTimeScope
   **/
  @ApiModelProperty("创建时间区间")
  public MsTuple2 getCreateTimeScope() {
    return createTimeScope;
  }

  public void setCreateTimeScope(MsTuple2 createTimeScope) {
    this.createTimeScope = createTimeScope;
  }

  public String getGoodsName() {
    return goodsName;
  }

  public void setGoodsName(String goodsName) {
    this.goodsName = goodsName;
  }

  /**
   * Accepts null, which removes the status criterion from the serialized output.
   */
  public void setStatus(Integer status) {
    this.status = status;
  }

  public Integer getStatus() {
    return status;
  }
}
