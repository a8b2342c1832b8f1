/*
 * Holds one express-shipment subscription request as a mutable bean that Gson maps to and from
 * JSON and Swagger annotations describe: carrier code, order and tracking numbers, freight payment
 * type, receiver and sender contact and address, pickup window and goods details. Each of the 25
 * fields can be written through a chaining method that returns the same instance or through a void
 * setter, and read through a getter. No method checks values or required fields. equals, hashCode
 * and toString all walk the same field list in the same order, so a new field must be added to all
 * three.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * 订阅请求
 */
@ApiModel(description = "订阅请求")
public class OrderSubscribeReq   {
  @SerializedName("expressCode")
  private String expressCode = null;

  @SerializedName("orderCode")
  private String orderCode = null;

  /**
   * The tracking number is a plain string kept apart from orderCode; nothing here checks its
   * format against the carrier held in expressCode.
   */
  @SerializedName("logisticCode")
  private String logisticCode = null;

  /**
   * Boxed Integer, so an unset payment type stays null instead of becoming 0. The codes are listed
   * on the getter, and nothing here rejects other numbers.
   */
  @SerializedName("payType")
  private Integer payType = null;

  /**
   * Paired with payType: the getter documents it as needed when payType is 3, but the class stores
   * it whatever payType holds, so any such check must happen before sending or on the receiving
   * side.
   */
  @SerializedName("monthCode")
  private String monthCode = null;

  @SerializedName("receiverName")
  private String receiverName = null;

  @SerializedName("receiverTel")
  private String receiverTel = null;

  /**
   * Both postal codes are optional strings. Their getters tie the requirement to particular
   * carrier codes, but this class never compares them against expressCode.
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
   * The pickup window is two OffsetDateTime values with no ordering check between them, so an end
   * earlier than the start is stored as given.
   */
  @SerializedName("collectStartTime")
  private OffsetDateTime collectStartTime = null;

  @SerializedName("collectEndTime")
  private OffsetDateTime collectEndTime = null;

  /**
   * quantity and volume are boxed so that 0 and unset stay distinct: a volume of 0 is a real value
   * that gets serialized, while null is left out under Gson's defaults.
   */
  @SerializedName("quantity")
  private Integer quantity = null;

  @SerializedName("volume")
  private Integer volume = null;

  @SerializedName("goodsName")
  private String goodsName = null;

  @SerializedName("remark")
  private String remark = null;

  /**
   * This chaining form of the setter assigns the value and returns this same instance, so a
   * request can be built in one expression, e.g. new
   * OrderSubscribeReq().expressCode(a).orderCode(b).payType(1). Every other field follows the same
   * pattern.
   */
  public OrderSubscribeReq expressCode(String expressCode) {
    this.expressCode = expressCode;
    return this;
  }

  /**
   * 快递公司编码
   * @return expressCode
  **/
  @ApiModelProperty(example = "SF", required = true, value = "快递公司编码")
  public String getExpressCode() {
    // Getters return the stored reference with no default substituted, so any field never set
    // reads as null.
    return expressCode;
  }

  /**
   * The void setter sits beside the chaining method for bean-style callers. Both write the same
   * field, so either may be used and the last call wins.
   */
  public void setExpressCode(String expressCode) {
    this.expressCode = expressCode;
  }

  public OrderSubscribeReq orderCode(String orderCode) {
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

  public OrderSubscribeReq logisticCode(String logisticCode) {
    this.logisticCode = logisticCode;
    return this;
  }

  /**
   * 快递单号
   * @return logisticCode
  **/
  @ApiModelProperty(example = "SF7444400619915", required = true, value = "快递单号")
  public String getLogisticCode() {
    return logisticCode;
  }

  public void setLogisticCode(String logisticCode) {
    this.logisticCode = logisticCode;
  }

  /**
   * Accepts any Integer, including null. When passing 3, the caller also needs to call monthCode,
   * since this method does not prompt for it.
   */
  public OrderSubscribeReq payType(Integer payType) {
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

  public OrderSubscribeReq monthCode(String monthCode) {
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

  public OrderSubscribeReq receiverName(String receiverName) {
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

  public OrderSubscribeReq receiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
    return this;
  }

  /**
   * 收件人电话
   * @return receiverTel
  **/
  @ApiModelProperty(example = "13800000000", required = true, value = "收件人电话")
  public String getReceiverTel() {
    return receiverTel;
  }

  public void setReceiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
  }

  public OrderSubscribeReq receiverPostCode(String receiverPostCode) {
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

  public OrderSubscribeReq receiverProvince(String receiverProvince) {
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

  public OrderSubscribeReq receiverCity(String receiverCity) {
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

  public OrderSubscribeReq receiverDistrict(String receiverDistrict) {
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

  public OrderSubscribeReq receiverAddress(String receiverAddress) {
    this.receiverAddress = receiverAddress;
    return this;
  }

  /**
   * 收件详细地址
   * @return receiverAddress
  **/
  @ApiModelProperty(example = "示例路1号1室", required = true, value = "收件详细地址")
  public String getReceiverAddress() {
    return receiverAddress;
  }

  public void setReceiverAddress(String receiverAddress) {
    this.receiverAddress = receiverAddress;
  }

  public OrderSubscribeReq senderName(String senderName) {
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

  public OrderSubscribeReq senderPostCode(String senderPostCode) {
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

  public OrderSubscribeReq senderTel(String senderTel) {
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

  public OrderSubscribeReq senderProvince(String senderProvince) {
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

  public OrderSubscribeReq senderCity(String senderCity) {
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

  public OrderSubscribeReq senderDistrict(String senderDistrict) {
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

  public OrderSubscribeReq senderAddress(String senderAddress) {
    this.senderAddress = senderAddress;
    return this;
  }

  /**
   * 发件详细地址
   * @return senderAddress
  **/
  @ApiModelProperty(example = "样例街2弄2室", required = true, value = "发件详细地址")
  public String getSenderAddress() {
    return senderAddress;
  }

  public void setSenderAddress(String senderAddress) {
    this.senderAddress = senderAddress;
  }

  /**
   * Stores the reference as passed; OffsetDateTime is immutable, so the caller keeping its own
   * reference cannot later change this request's pickup time.
   */
  public OrderSubscribeReq collectStartTime(OffsetDateTime collectStartTime) {
    this.collectStartTime = collectStartTime;
    return this;
  }

  /**
   * 揽件开始时间(yyyy-MM-dd HH:mm:ss)
   * @return collectStartTime
  **/
  @ApiModelProperty(example = "2019-09-26 15:18:07", value = "揽件开始时间(yyyy-MM-dd HH:mm:ss)")
  public OffsetDateTime getCollectStartTime() {
    return collectStartTime;
  }

  public void setCollectStartTime(OffsetDateTime collectStartTime) {
    this.collectStartTime = collectStartTime;
  }

  public OrderSubscribeReq collectEndTime(OffsetDateTime collectEndTime) {
    this.collectEndTime = collectEndTime;
    return this;
  }

  /**
   * 揽件结束时间(yyyy-MM-dd HH:mm:ss)
   * @return collectEndTime
  **/
  @ApiModelProperty(example = "2019-09-26 19:18:07", value = "揽件结束时间(yyyy-MM-dd HH:mm:ss)")
  public OffsetDateTime getCollectEndTime() {
    return collectEndTime;
  }

  public void setCollectEndTime(OffsetDateTime collectEndTime) {
    this.collectEndTime = collectEndTime;
  }

  public OrderSubscribeReq quantity(Integer quantity) {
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

  public OrderSubscribeReq volume(Integer volume) {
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

  public OrderSubscribeReq goodsName(String goodsName) {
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

  public OrderSubscribeReq remark(String remark) {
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


  /**
   * Value equality over all 25 fields: two requests built separately with the same values compare
   * equal, which matters when they are used as map keys or in sets.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // The same reference short-cuts the whole field comparison.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of any subclass never
    // equals a plain OrderSubscribeReq, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderSubscribeReq orderSubscribeReq = (OrderSubscribeReq) o;
    // Objects.equals treats two nulls as equal and never throws on a null field, and the && chain
    // stops at the first differing field. OffsetDateTime values compare by local date-time and
    // offset, so 10:00+08:00 and 02:00Z, the same instant, are not equal here.
    return Objects.equals(this.expressCode, orderSubscribeReq.expressCode) &&
        Objects.equals(this.orderCode, orderSubscribeReq.orderCode) &&
        Objects.equals(this.logisticCode, orderSubscribeReq.logisticCode) &&
        Objects.equals(this.payType, orderSubscribeReq.payType) &&
        Objects.equals(this.monthCode, orderSubscribeReq.monthCode) &&
        Objects.equals(this.receiverName, orderSubscribeReq.receiverName) &&
        Objects.equals(this.receiverTel, orderSubscribeReq.receiverTel) &&
        Objects.equals(this.receiverPostCode, orderSubscribeReq.receiverPostCode) &&
        Objects.equals(this.receiverProvince, orderSubscribeReq.receiverProvince) &&
        Objects.equals(this.receiverCity, orderSubscribeReq.receiverCity) &&
        Objects.equals(this.receiverDistrict, orderSubscribeReq.receiverDistrict) &&
        Objects.equals(this.receiverAddress, orderSubscribeReq.receiverAddress) &&
        Objects.equals(this.senderName, orderSubscribeReq.senderName) &&
        Objects.equals(this.senderPostCode, orderSubscribeReq.senderPostCode) &&
        Objects.equals(this.senderTel, orderSubscribeReq.senderTel) &&
        Objects.equals(this.senderProvince, orderSubscribeReq.senderProvince) &&
        Objects.equals(this.senderCity, orderSubscribeReq.senderCity) &&
        Objects.equals(this.senderDistrict, orderSubscribeReq.senderDistrict) &&
        Objects.equals(this.senderAddress, orderSubscribeReq.senderAddress) &&
        Objects.equals(this.collectStartTime, orderSubscribeReq.collectStartTime) &&
        Objects.equals(this.collectEndTime, orderSubscribeReq.collectEndTime) &&
        Objects.equals(this.quantity, orderSubscribeReq.quantity) &&
        Objects.equals(this.volume, orderSubscribeReq.volume) &&
        Objects.equals(this.goodsName, orderSubscribeReq.goodsName) &&
        Objects.equals(this.remark, orderSubscribeReq.remark);
  }

  /**
   * Hashes exactly the fields that equals compares, so equal requests always produce equal hashes.
   * Leaving a field out of one method but not the other would break HashMap and HashSet lookups.
   */
  @Override
  public int hashCode() {
    // Objects.hash puts the fields into an array and combines them in argument order as 31 * h +
    // field hash, with a null field contributing 0.
    return Objects.hash(expressCode, orderCode, logisticCode, payType, monthCode, receiverName, receiverTel, receiverPostCode, receiverProvince, receiverCity, receiverDistrict, receiverAddress, senderName, senderPostCode, senderTel, senderProvince, senderCity, senderDistrict, senderAddress, collectStartTime, collectEndTime, quantity, volume, goodsName, remark);
  }


  /**
   * Builds multi-line debug text with one line per field in declaration order, each line indented
   * four spaces between a class header and a closing brace.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderSubscribeReq {\n");

    // Every value passes through toIndentedString, so null prints as the word null and any
    // multi-line value keeps its later lines aligned inside this block.
    sb.append("    expressCode: ").append(toIndentedString(expressCode)).append("\n");
    sb.append("    orderCode: ").append(toIndentedString(orderCode)).append("\n");
    sb.append("    logisticCode: ").append(toIndentedString(logisticCode)).append("\n");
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
    // Timestamps print through OffsetDateTime.toString, which gives the ISO-8601 form including
    // the offset.
    sb.append("    collectStartTime: ").append(toIndentedString(collectStartTime)).append("\n");
    sb.append("    collectEndTime: ").append(toIndentedString(collectEndTime)).append("\n");
    sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
    sb.append("    volume: ").append(toIndentedString(volume)).append("\n");
    sb.append("    goodsName: ").append(toIndentedString(goodsName)).append("\n");
    sb.append("    remark: ").append(toIndentedString(remark)).append("\n");
    // The closing brace has no trailing newline, so when this text is nested in another object's
    // output, the caller's own indentation handles what follows.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null is rendered as the four-letter text null instead of calling toString on it, which would
    // throw a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces: a value whose toString is "a\nb" becomes
    // "a\n    b". The first line is left alone because the caller has already written the field
    // label before it.
    return o.toString().replace("\n", "\n    ");
  }

}
