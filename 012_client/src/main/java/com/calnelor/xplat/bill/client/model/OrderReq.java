/*
 * Holds the data for a request to create an electronic waybill: carrier code, order number, how
 * freight is paid, receiver and sender contact and address, pickup window, goods details, customer
 * account values and print template size. Gson maps each field to the JSON key in its
 * @SerializedName. Callers fill the object through the fluent methods, which set one field and
 * return the same instance so calls can chain, or through the void setters, and read values back
 * through the getters. Nothing here validates input, so the Swagger required flags and conditions
 * are documentation only. equals, hashCode and toString all cover the same 29 fields.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 电子面单请求
 */
@ApiModel(description = "电子面单请求")

public class OrderReq {
  @SerializedName("expressCode")
  private String expressCode = null;

  @SerializedName("orderCode")
  private String orderCode = null;

  /**
   * payType is a boxed Integer so that null (not set) stays distinct from 0. The documented codes
   * are 1, 2 and 3, but any integer is stored as given.
   */
  @SerializedName("payType")
  private Integer payType = null;

  /**
   * The annotation says monthCode is needed when payType is 3. No code in this class links the two
   * fields, so a request with payType 3 and a null monthCode is built and serialized without
   * complaint.
   */
  @SerializedName("monthCode")
  private String monthCode = null;

  @SerializedName("receiverName")
  private String receiverName = null;

  @SerializedName("receiverTel")
  private String receiverTel = null;

  /**
   * The condition in this field's annotation refers to the carrier code. The class never compares
   * receiverPostCode with expressCode, so any check of that rule has to happen wherever the
   * request is consumed.
   */
  @SerializedName("receiverPostCode")
  private String receiverPostCode = null;

  @SerializedName("receiverProvince")
  private String receiverProvince = null;

  @SerializedName("receiverCity")
  private String receiverCity = null;

  @SerializedName("receiverDistrict")
  private String receiverDistrict = null;

  @SerializedName("receiverAddress")
  private String receiverAddress = null;

  @SerializedName("senderName")
  private String senderName = null;

  @SerializedName("senderPostCode")
  private String senderPostCode = null;

  @SerializedName("senderTel")
  private String senderTel = null;

  @SerializedName("senderProvince")
  private String senderProvince = null;

  @SerializedName("senderCity")
  private String senderCity = null;

  @SerializedName("senderDistrict")
  private String senderDistrict = null;

  @SerializedName("senderAddress")
  private String senderAddress = null;

  /**
   * Both pickup times are kept as plain strings in the documented "yyyy-MM-dd HH:mm:ss" layout.
   * They are never parsed, so a badly formatted value, or an end time earlier than the start time,
   * passes through unchanged.
   */
  @SerializedName("collectStartTime")
  private String collectStartTime = null;

  @SerializedName("collectEndTime")
  private String collectEndTime = null;

  /**
   * quantity and volume are boxed Integers, so an unset value serializes differently from an
   * explicit 0. No range is enforced, and negative numbers are accepted.
   */
  @SerializedName("quantity")
  private Integer quantity = null;

  @SerializedName("volume")
  private Integer volume = null;

  @SerializedName("goodsName")
  private String goodsName = null;

  @SerializedName("remark")
  private String remark = null;

  @SerializedName("customerName")
  private String customerName = null;

  /**
   * customerPwd is an ordinary String field. Like every other field, it takes part in equals,
   * hashCode, toString and JSON mapping.
   */
  @SerializedName("customerPwd")
  private String customerPwd = null;

  @SerializedName("sendSite")
  private String sendSite = null;

  @SerializedName("sendStaff")
  private String sendStaff = null;

  /**
   * A null templateSize is stored as null. The annotation ties null to the default template, but
   * that choice is made outside this class.
   */
  @SerializedName("templateSize")
  private String templateSize = null;

  /**
   * Sets the field and returns this, so a request can be built in one expression, for example new
   * OrderReq().expressCode("SF").orderCode("201909050001").payType(1). Each later call in the
   * chain overwrites only its own field.
   */
  public OrderReq expressCode(String expressCode) {
    this.expressCode = expressCode;
    return this;
  }

   /**
   * 快递公司编码
   * @return expressCode
  **/
  @ApiModelProperty(example = "SF", required = true, value = "快递公司编码")
  public String getExpressCode() {
    return expressCode;
  }

  /**
   * The void setter writes the same field as the fluent expressCode method. Mixing the two styles
   * is fine, and whichever call runs last determines the stored value.
   */
  public void setExpressCode(String expressCode) {
    this.expressCode = expressCode;
  }

  public OrderReq orderCode(String orderCode) {
    this.orderCode = orderCode;
    return this;
  }

   /**
   * 订单编号
   * @return orderCode
  **/
  @ApiModelProperty(example = "201909050001", required = true, value = "订单编号")
  public String getOrderCode() {
    return orderCode;
  }

  public void setOrderCode(String orderCode) {
    this.orderCode = orderCode;
  }

  /**
   * Accepts null, which clears a payType that was set earlier.
   */
  public OrderReq payType(Integer payType) {
    this.payType = payType;
    return this;
  }

   /**
   * 运费支付方式(1.现付 2.到付 3.月结)
   * @return payType
  **/
  @ApiModelProperty(example = "1", required = true, value = "运费支付方式(1.现付 2.到付 3.月结)")
  public Integer getPayType() {
    return payType;
  }

  public void setPayType(Integer payType) {
    this.payType = payType;
  }

  /**
   * Any string is stored, whatever payType holds.
   */
  public OrderReq monthCode(String monthCode) {
    this.monthCode = monthCode;
    return this;
  }

   /**
   * 月结卡号(payType=3 时必填)
   * @return monthCode
  **/
  @ApiModelProperty(example = "SF8866998", value = "月结卡号(payType=3 时必填)")
  public String getMonthCode() {
    return monthCode;
  }

  public void setMonthCode(String monthCode) {
    this.monthCode = monthCode;
  }

  public OrderReq receiverName(String receiverName) {
    this.receiverName = receiverName;
    return this;
  }

   /**
   * 收件人姓名
   * @return receiverName
  **/
  @ApiModelProperty(example = "张三", required = true, value = "收件人姓名")
  public String getReceiverName() {
    return receiverName;
  }

  public void setReceiverName(String receiverName) {
    this.receiverName = receiverName;
  }

  public OrderReq receiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
    return this;
  }

   /**
   * 收件人电话
   * @return receiverTel
  **/
  @ApiModelProperty(example = "13900000000", required = true, value = "收件人电话")
  public String getReceiverTel() {
    return receiverTel;
  }

  public void setReceiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
  }

  /**
   * Postcodes are Strings, so a leading zero survives; it would be lost if the value were numeric.
   */
  public OrderReq receiverPostCode(String receiverPostCode) {
    this.receiverPostCode = receiverPostCode;
    return this;
  }

   /**
   * 收件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)
   * @return receiverPostCode
  **/
  @ApiModelProperty(example = "450003", value = "收件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)")
  public String getReceiverPostCode() {
    return receiverPostCode;
  }

  public void setReceiverPostCode(String receiverPostCode) {
    this.receiverPostCode = receiverPostCode;
  }

  public OrderReq receiverProvince(String receiverProvince) {
    this.receiverProvince = receiverProvince;
    return this;
  }

   /**
   * 收件省
   * @return receiverProvince
  **/
  @ApiModelProperty(example = "河南省", required = true, value = "收件省")
  public String getReceiverProvince() {
    return receiverProvince;
  }

  public void setReceiverProvince(String receiverProvince) {
    this.receiverProvince = receiverProvince;
  }

  public OrderReq receiverCity(String receiverCity) {
    this.receiverCity = receiverCity;
    return this;
  }

   /**
   * 收件市
   * @return receiverCity
  **/
  @ApiModelProperty(example = "郑州市", required = true, value = "收件市")
  public String getReceiverCity() {
    return receiverCity;
  }

  public void setReceiverCity(String receiverCity) {
    this.receiverCity = receiverCity;
  }

  public OrderReq receiverDistrict(String receiverDistrict) {
    this.receiverDistrict = receiverDistrict;
    return this;
  }

   /**
   * 收件区/县
   * @return receiverDistrict
  **/
  @ApiModelProperty(example = "金水区", required = true, value = "收件区/县")
  public String getReceiverDistrict() {
    return receiverDistrict;
  }

  public void setReceiverDistrict(String receiverDistrict) {
    this.receiverDistrict = receiverDistrict;
  }

  public OrderReq receiverAddress(String receiverAddress) {
    this.receiverAddress = receiverAddress;
    return this;
  }

   /**
   * 收件详细地址
   * @return receiverAddress
  **/
  @ApiModelProperty(example = "示例路1号101室", required = true, value = "收件详细地址")
  public String getReceiverAddress() {
    return receiverAddress;
  }

  public void setReceiverAddress(String receiverAddress) {
    this.receiverAddress = receiverAddress;
  }

  public OrderReq senderName(String senderName) {
    this.senderName = senderName;
    return this;
  }

   /**
   * 发件人姓名
   * @return senderName
  **/
  @ApiModelProperty(example = "赵四", required = true, value = "发件人姓名")
  public String getSenderName() {
    return senderName;
  }

  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }

  public OrderReq senderPostCode(String senderPostCode) {
    this.senderPostCode = senderPostCode;
    return this;
  }

   /**
   * 发件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)
   * @return senderPostCode
  **/
  @ApiModelProperty(example = "201908", value = "发件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)")
  public String getSenderPostCode() {
    return senderPostCode;
  }

  public void setSenderPostCode(String senderPostCode) {
    this.senderPostCode = senderPostCode;
  }

  public OrderReq senderTel(String senderTel) {
    this.senderTel = senderTel;
    return this;
  }

   /**
   * 发件人电话
   * @return senderTel
  **/
  @ApiModelProperty(example = "13512345678", required = true, value = "发件人电话")
  public String getSenderTel() {
    return senderTel;
  }

  public void setSenderTel(String senderTel) {
    this.senderTel = senderTel;
  }

  public OrderReq senderProvince(String senderProvince) {
    this.senderProvince = senderProvince;
    return this;
  }

   /**
   * 发件省
   * @return senderProvince
  **/
  @ApiModelProperty(example = "上海", required = true, value = "发件省")
  public String getSenderProvince() {
    return senderProvince;
  }

  public void setSenderProvince(String senderProvince) {
    this.senderProvince = senderProvince;
  }

  public OrderReq senderCity(String senderCity) {
    this.senderCity = senderCity;
    return this;
  }

   /**
   * 发件市
   * @return senderCity
  **/
  @ApiModelProperty(example = "上海市", required = true, value = "发件市")
  public String getSenderCity() {
    return senderCity;
  }

  public void setSenderCity(String senderCity) {
    this.senderCity = senderCity;
  }

  public OrderReq senderDistrict(String senderDistrict) {
    this.senderDistrict = senderDistrict;
    return this;
  }

   /**
   * 发件区/县
   * @return senderDistrict
  **/
  @ApiModelProperty(example = "宝山区", required = true, value = "发件区/县")
  public String getSenderDistrict() {
    return senderDistrict;
  }

  public void setSenderDistrict(String senderDistrict) {
    this.senderDistrict = senderDistrict;
  }

  public OrderReq senderAddress(String senderAddress) {
    this.senderAddress = senderAddress;
    return this;
  }

   /**
   * 发件详细地址
   * @return senderAddress
  **/
  @ApiModelProperty(example = "示例路2号101室", required = true, value = "发件详细地址")
  public String getSenderAddress() {
    return senderAddress;
  }

  public void setSenderAddress(String senderAddress) {
    this.senderAddress = senderAddress;
  }

  /**
   * Stored verbatim, with no check against the documented date-time pattern.
   */
  public OrderReq collectStartTime(String collectStartTime) {
    this.collectStartTime = collectStartTime;
    return this;
  }

   /**
   * 揽件开始时间(yyyy-MM-dd HH:mm:ss)
   * @return collectStartTime
  **/
  @ApiModelProperty(example = "2019-09-26 15:18:07", value = "揽件开始时间(yyyy-MM-dd HH:mm:ss)")
  public String getCollectStartTime() {
    return collectStartTime;
  }

  public void setCollectStartTime(String collectStartTime) {
    this.collectStartTime = collectStartTime;
  }

  /**
   * Not compared with collectStartTime, so the order of the two times is the caller's
   * responsibility.
   */
  public OrderReq collectEndTime(String collectEndTime) {
    this.collectEndTime = collectEndTime;
    return this;
  }

   /**
   * 揽件结束时间(yyyy-MM-dd HH:mm:ss)
   * @return collectEndTime
  **/
  @ApiModelProperty(example = "2019-09-26 19:18:07", value = "揽件结束时间(yyyy-MM-dd HH:mm:ss)")
  public String getCollectEndTime() {
    return collectEndTime;
  }

  public void setCollectEndTime(String collectEndTime) {
    this.collectEndTime = collectEndTime;
  }

  /**
   * Accepts any Integer, including null and values of zero or below.
   */
  public OrderReq quantity(Integer quantity) {
    this.quantity = quantity;
    return this;
  }

   /**
   * 数量
   * @return quantity
  **/
  @ApiModelProperty(example = "1", value = "数量")
  public Integer getQuantity() {
    return quantity;
  }

  public void setQuantity(Integer quantity) {
    this.quantity = quantity;
  }

  public OrderReq volume(Integer volume) {
    this.volume = volume;
    return this;
  }

   /**
   * 体积
   * @return volume
  **/
  @ApiModelProperty(example = "0", value = "体积")
  public Integer getVolume() {
    return volume;
  }

  public void setVolume(Integer volume) {
    this.volume = volume;
  }

  public OrderReq goodsName(String goodsName) {
    this.goodsName = goodsName;
    return this;
  }

   /**
   * 商品名称
   * @return goodsName
  **/
  @ApiModelProperty(example = "发票", value = "商品名称")
  public String getGoodsName() {
    return goodsName;
  }

  public void setGoodsName(String goodsName) {
    this.goodsName = goodsName;
  }

  public OrderReq remark(String remark) {
    this.remark = remark;
    return this;
  }

   /**
   * 备注
   * @return remark
  **/
  @ApiModelProperty(value = "备注")
  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public OrderReq customerName(String customerName) {
    this.customerName = customerName;
    return this;
  }

   /**
   * 电子面单客户号
   * @return customerName
  **/
  @ApiModelProperty(value = "电子面单客户号")
  public String getCustomerName() {
    return customerName;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  /**
   * Stored as given, and later printed by toString along with every other field.
   */
  public OrderReq customerPwd(String customerPwd) {
    this.customerPwd = customerPwd;
    return this;
  }

   /**
   * 电子面单客户密钥
   * @return customerPwd
  **/
  @ApiModelProperty(value = "电子面单客户密钥")
  public String getCustomerPwd() {
    return customerPwd;
  }

  public void setCustomerPwd(String customerPwd) {
    this.customerPwd = customerPwd;
  }

  public OrderReq sendSite(String sendSite) {
    this.sendSite = sendSite;
    return this;
  }

   /**
   * 所属网点
   * @return sendSite
  **/
  @ApiModelProperty(value = "所属网点")
  public String getSendSite() {
    return sendSite;
  }

  public void setSendSite(String sendSite) {
    this.sendSite = sendSite;
  }

  public OrderReq sendStaff(String sendStaff) {
    this.sendStaff = sendStaff;
    return this;
  }

   /**
   * 收件快递员
   * @return sendStaff
  **/
  @ApiModelProperty(value = "收件快递员")
  public String getSendStaff() {
    return sendStaff;
  }

  public void setSendStaff(String sendStaff) {
    this.sendStaff = sendStaff;
  }

  /**
   * Passing null, or never calling this method, leaves templateSize null.
   */
  public OrderReq templateSize(String templateSize) {
    this.templateSize = templateSize;
    return this;
  }

   /**
   * 面单模板尺寸(不传为默认模板)
   * @return templateSize
  **/
  @ApiModelProperty(value = "面单模板尺寸(不传为默认模板)")
  public String getTemplateSize() {
    return templateSize;
  }

  public void setTemplateSize(String templateSize) {
    this.templateSize = templateSize;
  }


  /**
   * Equality is by value across all 29 fields, so two separately built requests with the same
   * contents are equal. This lets them be compared or used as keys in hash-based collections.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass() is used rather than instanceof, so an instance of a subclass is never equal to a
    // plain OrderReq. A null argument returns false before any cast.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderReq orderReq = (OrderReq) o;
    // Objects.equals is null-safe, so two fields that are both null count as equal. For example,
    // two fresh instances with nothing set are equal, but setting payType to 1 on only one of them
    // makes them unequal. The && chain stops at the first field that differs.
    return Objects.equals(this.expressCode, orderReq.expressCode) &&
        Objects.equals(this.orderCode, orderReq.orderCode) &&
        Objects.equals(this.payType, orderReq.payType) &&
        Objects.equals(this.monthCode, orderReq.monthCode) &&
        Objects.equals(this.receiverName, orderReq.receiverName) &&
        Objects.equals(this.receiverTel, orderReq.receiverTel) &&
        Objects.equals(this.receiverPostCode, orderReq.receiverPostCode) &&
        Objects.equals(this.receiverProvince, orderReq.receiverProvince) &&
        Objects.equals(this.receiverCity, orderReq.receiverCity) &&
        Objects.equals(this.receiverDistrict, orderReq.receiverDistrict) &&
        Objects.equals(this.receiverAddress, orderReq.receiverAddress) &&
        Objects.equals(this.senderName, orderReq.senderName) &&
        Objects.equals(this.senderPostCode, orderReq.senderPostCode) &&
        Objects.equals(this.senderTel, orderReq.senderTel) &&
        Objects.equals(this.senderProvince, orderReq.senderProvince) &&
        Objects.equals(this.senderCity, orderReq.senderCity) &&
        Objects.equals(this.senderDistrict, orderReq.senderDistrict) &&
        Objects.equals(this.senderAddress, orderReq.senderAddress) &&
        Objects.equals(this.collectStartTime, orderReq.collectStartTime) &&
        Objects.equals(this.collectEndTime, orderReq.collectEndTime) &&
        Objects.equals(this.quantity, orderReq.quantity) &&
        Objects.equals(this.volume, orderReq.volume) &&
        Objects.equals(this.goodsName, orderReq.goodsName) &&
        Objects.equals(this.remark, orderReq.remark) &&
        Objects.equals(this.customerName, orderReq.customerName) &&
        Objects.equals(this.customerPwd, orderReq.customerPwd) &&
        Objects.equals(this.sendSite, orderReq.sendSite) &&
        Objects.equals(this.sendStaff, orderReq.sendStaff) &&
        Objects.equals(this.templateSize, orderReq.templateSize);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, which keeps the contract that equal objects
    // have equal hash codes. A field added to one method must also be added to the other, or
    // hash-based collections will behave inconsistently.
    return Objects.hash(expressCode, orderCode, payType, monthCode, receiverName, receiverTel, receiverPostCode, receiverProvince, receiverCity, receiverDistrict, receiverAddress, senderName, senderPostCode, senderTel, senderProvince, senderCity, senderDistrict, senderAddress, collectStartTime, collectEndTime, quantity, volume, goodsName, remark, customerName, customerPwd, sendSite, sendStaff, templateSize);
  }


  /**
   * Builds a multi-line dump: a "class OrderReq {" header, then one "    name: value" line per
   * field in declaration order, then a closing brace. Unset fields show the text null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderReq {\n");
    
    // Each value goes through toIndentedString, so a value that itself spans several lines stays
    // indented under its field name rather than breaking the layout.
    sb.append("    expressCode: ").append(toIndentedString(expressCode)).append("\n");
    sb.append("    orderCode: ").append(toIndentedString(orderCode)).append("\n");
    sb.append("    payType: ").append(toIndentedString(payType)).append("\n");
    sb.append("    monthCode: ").append(toIndentedString(monthCode)).append("\n");
    sb.append("    receiverName: ").append(toIndentedString(receiverName)).append("\n");
    sb.append("    receiverTel: ").append(toIndentedString(receiverTel)).append("\n");
    sb.append("    receiverPostCode: ").append(toIndentedString(receiverPostCode)).append("\n");
    sb.append("    receiverProvince: ").append(toIndentedString(receiverProvince)).append("\n");
    sb.append("    receiverCity: ").append(toIndentedString(receiverCity)).append("\n");
    sb.append("    receiverDistrict: ").append(toIndentedString(receiverDistrict)).append("\n");
    sb.append("    receiverAddress: ").append(toIndentedString(receiverAddress)).append("\n");
    sb.append("    senderName: ").append(toIndentedString(senderName)).append("\n");
    sb.append("    senderPostCode: ").append(toIndentedString(senderPostCode)).append("\n");
    sb.append("    senderTel: ").append(toIndentedString(senderTel)).append("\n");
    sb.append("    senderProvince: ").append(toIndentedString(senderProvince)).append("\n");
    sb.append("    senderCity: ").append(toIndentedString(senderCity)).append("\n");
    sb.append("    senderDistrict: ").append(toIndentedString(senderDistrict)).append("\n");
    sb.append("    senderAddress: ").append(toIndentedString(senderAddress)).append("\n");
    sb.append("    collectStartTime: ").append(toIndentedString(collectStartTime)).append("\n");
    sb.append("    collectEndTime: ").append(toIndentedString(collectEndTime)).append("\n");
    sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
    sb.append("    volume: ").append(toIndentedString(volume)).append("\n");
    sb.append("    goodsName: ").append(toIndentedString(goodsName)).append("\n");
    sb.append("    remark: ").append(toIndentedString(remark)).append("\n");
    sb.append("    customerName: ").append(toIndentedString(customerName)).append("\n");
    sb.append("    customerPwd: ").append(toIndentedString(customerPwd)).append("\n");
    sb.append("    sendSite: ").append(toIndentedString(sendSite)).append("\n");
    sb.append("    sendStaff: ").append(toIndentedString(sendStaff)).append("\n");
    sb.append("    templateSize: ").append(toIndentedString(templateSize)).append("\n");
    // The closing brace has no trailing newline, so the result can be embedded directly inside
    // another object's toString.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the four-character text "null" for a null field instead of calling toString on it,
    // which would throw a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Indents only the lines after the first: "a\nb" becomes "a\n    b". The first line already
    // follows the field label on the same line.
    return o.toString().replace("\n", "\n    ");
  }

}
