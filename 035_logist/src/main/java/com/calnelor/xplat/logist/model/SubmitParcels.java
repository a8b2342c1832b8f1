/*
 * Holds one parcel submission as a mutable model that Jackson reads and writes and Swagger
 * describes. It covers the sender and receiver address blocks, the express company and waybill, a
 * pickup time window, billing options and the goods in the parcel. Each field has a plain getter
 * and setter, and most also have a fluent method that sets the field and returns this, so calls
 * can be chained. Under NON_NULL, null fields are dropped from serialized JSON, but the two lists
 * start empty and so appear as [] unless replaced with null. equals, hashCode and toString read
 * the same 28 fields, which leave out custCard.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 包裹信息
 */
@ApiModel(description = "提交的包裹信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SubmitParcels   {
  /**
   * Unlike most fields, id has no fluent method; it is set only through setId or JSON binding.
   */
  @JsonProperty("id")
  private Long id;

  /**
   * Starts as an empty list so addGoodsKeyItem can append without a null check; replacing it with
   * null through goodsKey(...) or setGoodsKey makes the next addGoodsKeyItem throw
   * NullPointerException.
   */
  @JsonProperty("goodsKey")
  private List<Long> goodsKey = new ArrayList<>();

  /**
   * Also starts empty, so an unset goods list still serializes as an empty array under NON_NULL
   * rather than being omitted; unlike goodsKey, it has neither a fluent method nor an add method.
   */
  @JsonProperty("goods")
  private List<ReceiveGoodsObj> goods= new ArrayList<>();

  @JsonProperty("expressLogo")
  private String expressLogo = null;

  @JsonProperty("expressName")
  private String expressName = null;

  @JsonProperty("expressCode")
  private String expressCode = null;

  @JsonProperty("waybillNo")
  private String waybillNo = null;

  /**
   * Boxed Integer, so an absent value stays null and is left out of the JSON instead of defaulting
   * to 0.
   */
  @JsonProperty("expressType")
  private Integer expressType = null;

  @JsonProperty("expressProduceType")
  private Integer expressProduceType = null;

  @JsonProperty("payMethod")
  private String payMethod = null;

  /**
   * Kept as a String, not a boolean, so any text the client sends is stored unchanged; this class
   * applies no check to it.
   */
  @JsonProperty("isPrint")
  private String isPrint = null;

  @JsonProperty("senderName")
  private String senderName = null;

  /**
   * The JSON name is "sendertel" in lower case, unlike "receiverTel", so a client sending
   * "senderTel" would not fill this field.
   */
  @JsonProperty("sendertel")
  private String sendertel = null;

  @JsonProperty("senderProvince")
  private String senderProvince = null;

  @JsonProperty("senderCity")
  private String senderCity = null;

  @JsonProperty("senderDistrict")
  private String senderDistrict = null;

  @JsonProperty("senderAddr")
  private String senderAddr = null;

  @JsonProperty("receiverProvince")
  private String receiverProvince = null;

  @JsonProperty("receiverCity")
  private String receiverCity = null;

  @JsonProperty("receiverDistrict")
  private String receiverDistrict = null;

  @JsonProperty("receiverAddr")
  private String receiverAddr = null;

  @JsonProperty("receiverName")
  private String receiverName = null;

  @JsonProperty("receiverTel")
  private String receiverTel = null;

  @JsonProperty("senderCompanyName")
  private String senderCompanyName = null;

  @JsonProperty("receiverCompanyName")
  private String receiverCompanyName = null;

  /**
   * remark has no fluent method, only getRemark and setRemark.
   */
  @JsonProperty("remark")
  private String remark;

  @JsonProperty("sendStartTime")
  @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
  @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
  private Date sendStartTime;

  /**
   * Together with sendEndTime this forms the pickup window; nothing here requires the start to
   * come before the end or either one to be present.
   */
  @ApiModelProperty("上门取件时间")
  public Date getSendStartTime() {
    return sendStartTime;
  }

  /**
   * Stores the caller's Date object itself, so changing that Date afterwards also changes this
   * model.
   */
  public void setSendStartTime(Date sendStartTime) {
    this.sendStartTime = sendStartTime;
  }

  @ApiModelProperty("上门取件结束时间")
  public Date getSendEndTime() {
    return sendEndTime;
  }

  public void setSendEndTime(Date sendEndTime) {
    this.sendEndTime = sendEndTime;
  }

  /**
   * Declared after its accessors; field order has no effect on binding, and the field carries the
   * same two format annotations as sendStartTime.
   */
  @JsonProperty("sendEndTime")
  @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
  @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
  private Date sendEndTime;

  /**
   * Left out of equals, hashCode and toString, so two submissions that differ only in this value
   * compare equal, and the value never appears in toString output.
   */
  @JsonProperty("custCard")
  private String custCard;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Fluent counterpart of setGoodsKey: it keeps the passed list reference without copying it and
   * returns this, so later edits to that list show through here.
   */
  @JsonIgnore
  public SubmitParcels goodsKey(List<Long> goodsKey) {
    this.goodsKey = goodsKey;
    return this;
  }

  /**
   * Appends to whatever list goodsKey currently holds; duplicates are kept, and order follows call
   * order.
   */
  public SubmitParcels addGoodsKeyItem(Long goodsKeyItem) {
    this.goodsKey.add(goodsKeyItem);
    return this;
  }

  /**
   * Returns the live list, so a caller adding or removing elements changes this object directly.
   */
  public List<ReceiveGoodsObj> getGoods() {
    return goods;
  }

  public void setGoods(List<ReceiveGoodsObj> goods) {
    this.goods = goods;
  }

  /**
   * 每个物品的主键
   * @return goodsKey
   **/
  @ApiModelProperty(value = "每个物品的主键")

  public List<Long> getGoodsKey() {
    // The same list instance that addGoodsKeyItem appends to, not a snapshot.
    return goodsKey;
  }

  public void setGoodsKey(List<Long> goodsKey) {
    this.goodsKey = goodsKey;
  }

  /**
   * Every fluent method from here down follows one shape: assign the field and return this, so a
   * chain such as new SubmitParcels().expressName(n).waybillNo(w) sets both values on the same
   * instance.
   */
  @JsonIgnore
  public SubmitParcels expressLogo(String expressLogo) {
    this.expressLogo = expressLogo;
    return this;
  }

  /**
   * 快递公司Logo
   * @return expressLogo
   **/
  @ApiModelProperty(value = "快递公司Logo")

  public String getExpressLogo() {
    return expressLogo;
  }

  public void setExpressLogo(String expressLogo) {
    this.expressLogo = expressLogo;
  }

  @JsonIgnore
  public SubmitParcels expressName(String expressName) {
    this.expressName = expressName;
    return this;
  }

  /**
   * 快递公司名称
   * @return expressName
   **/
  @ApiModelProperty(value = "快递公司名称")

  public String getExpressName() {
    return expressName;
  }

  public void setExpressName(String expressName) {
    this.expressName = expressName;
  }

  @JsonIgnore
  public SubmitParcels expressCode(String expressCode) {
    this.expressCode = expressCode;
    return this;
  }

  /**
   * 快递公司代码
   * @return expressCode
   **/
  @ApiModelProperty(value = "快递公司代码")

  public String getExpressCode() {
    return expressCode;
  }

  public void setExpressCode(String expressCode) {
    this.expressCode = expressCode;
  }

  @JsonIgnore
  public SubmitParcels waybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
    return this;
  }

  /**
   * 运单号
   * @return waybillNo
   **/
  @ApiModelProperty(value = "运单号")

  public String getWaybillNo() {
    return waybillNo;
  }

  public void setWaybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
  }

  /**
   * Takes the boxed Integer, so passing null is accepted and clears the value.
   */
  @JsonIgnore
  public SubmitParcels expressType(Integer expressType) {
    this.expressType = expressType;
    return this;
  }

  /**
   * 寄送方式(1-在线下单，2-自己联系物流)
   * @return expressType
   **/
  @ApiModelProperty(value = "寄送方式(1-在线下单，2-自己联系物流)")

  public Integer getExpressType() {
    return expressType;
  }

  public void setExpressType(Integer expressType) {
    this.expressType = expressType;
  }

  @JsonIgnore
  public SubmitParcels expressProduceType(Integer expressProduceType) {
    this.expressProduceType = expressProduceType;
    return this;
  }

  /**
   * 快递类型
   * @return expressProduceType
   **/
  @ApiModelProperty(value = "快递类型")

  public Integer getExpressProduceType() {
    return expressProduceType;
  }

  public void setExpressProduceType(Integer expressProduceType) {
    this.expressProduceType = expressProduceType;
  }

  @JsonIgnore
  public SubmitParcels payMethod(String payMethod) {
    this.payMethod = payMethod;
    return this;
  }

  /**
   * 付款方式
   * @return payMethod
   **/
  @ApiModelProperty(value = "付款方式")

  public String getPayMethod() {
    return payMethod;
  }

  public void setPayMethod(String payMethod) {
    this.payMethod = payMethod;
  }

  /**
   * Sets the String flag; the text is stored exactly as given.
   */
  @JsonIgnore
  public SubmitParcels isPrint(String isPrint) {
    this.isPrint = isPrint;
    return this;
  }

  /**
   * 快递单打印（是否自己打印）
   * @return isPrint
   **/
  @ApiModelProperty(value = "快递单打印（是否自己打印）")

  public String getIsPrint() {
    return isPrint;
  }

  public void setIsPrint(String isPrint) {
    this.isPrint = isPrint;
  }

  @JsonIgnore
  public SubmitParcels senderName(String senderName) {
    this.senderName = senderName;
    return this;
  }

  /**
   * 寄件人
   * @return senderName
   **/
  @ApiModelProperty(value = "寄件人")

  public String getSenderName() {
    return senderName;
  }

  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }

  @JsonIgnore
  public SubmitParcels sendertel(String sendertel) {
    this.sendertel = sendertel;
    return this;
  }

  /**
   * 寄件电话
   * @return sendertel
   **/
  @ApiModelProperty(value = "寄件电话")

  public String getSendertel() {
    return sendertel;
  }

  public void setSendertel(String sendertel) {
    this.sendertel = sendertel;
  }

  @JsonIgnore
  public SubmitParcels senderProvince(String senderProvince) {
    this.senderProvince = senderProvince;
    return this;
  }

  /**
   * 寄件省
   * @return senderProvince
   **/
  @ApiModelProperty(value = "寄件省")

  public String getSenderProvince() {
    return senderProvince;
  }

  public void setSenderProvince(String senderProvince) {
    this.senderProvince = senderProvince;
  }

  @JsonIgnore
  public SubmitParcels senderCity(String senderCity) {
    this.senderCity = senderCity;
    return this;
  }

  /**
   * 寄件城市
   * @return senderCity
   **/
  @ApiModelProperty(value = "寄件城市")

  public String getSenderCity() {
    return senderCity;
  }

  public void setSenderCity(String senderCity) {
    this.senderCity = senderCity;
  }

  @JsonIgnore
  public SubmitParcels senderDistrict(String senderDistrict) {
    this.senderDistrict = senderDistrict;
    return this;
  }

  /**
   * 寄件街道
   * @return senderDistrict
   **/
  @ApiModelProperty(value = "寄件街道")

  public String getSenderDistrict() {
    return senderDistrict;
  }

  public void setSenderDistrict(String senderDistrict) {
    this.senderDistrict = senderDistrict;
  }

  @JsonIgnore
  public SubmitParcels senderAddr(String senderAddr) {
    this.senderAddr = senderAddr;
    return this;
  }

  /**
   * 详细地址
   * @return senderAddr
   **/
  @ApiModelProperty(value = "详细地址")

  public String getSenderAddr() {
    return senderAddr;
  }

  public void setSenderAddr(String senderAddr) {
    this.senderAddr = senderAddr;
  }

  @JsonIgnore
  public SubmitParcels receiverProvince(String receiverProvince) {
    this.receiverProvince = receiverProvince;
    return this;
  }

  /**
   * 收件方省
   * @return receiverProvince
   **/
  @ApiModelProperty(value = "收件方省")

  public String getReceiverProvince() {
    return receiverProvince;
  }

  public void setReceiverProvince(String receiverProvince) {
    this.receiverProvince = receiverProvince;
  }

  @JsonIgnore
  public SubmitParcels receiverCity(String receiverCity) {
    this.receiverCity = receiverCity;
    return this;
  }

  /**
   * 收件方市
   * @return receiverCity
   **/
  @ApiModelProperty(value = "收件方市")

  public String getReceiverCity() {
    return receiverCity;
  }

  public void setReceiverCity(String receiverCity) {
    this.receiverCity = receiverCity;
  }

  @JsonIgnore
  public SubmitParcels receiverDistrict(String receiverDistrict) {
    this.receiverDistrict = receiverDistrict;
    return this;
  }

  /**
   * 收件方城区
   * @return receiverDistrict
   **/
  @ApiModelProperty(value = "收件方城区")

  public String getReceiverDistrict() {
    return receiverDistrict;
  }

  public void setReceiverDistrict(String receiverDistrict) {
    this.receiverDistrict = receiverDistrict;
  }

  @JsonIgnore
  public SubmitParcels receiverAddr(String receiverAddr) {
    this.receiverAddr = receiverAddr;
    return this;
  }

  /**
   * 收件详细地址
   * @return receiverAddr
   **/
  @ApiModelProperty(value = "收件详细地址")

  public String getReceiverAddr() {
    return receiverAddr;
  }

  public void setReceiverAddr(String receiverAddr) {
    this.receiverAddr = receiverAddr;
  }

  @JsonIgnore
  public SubmitParcels receiverName(String receiverName) {
    this.receiverName = receiverName;
    return this;
  }

  /**
   * 收件方名字
   * @return receiverName
   **/
  @ApiModelProperty(value = "收件方名字")

  public String getReceiverName() {
    return receiverName;
  }

  public void setReceiverName(String receiverName) {
    this.receiverName = receiverName;
  }

  @JsonIgnore
  public SubmitParcels receiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
    return this;
  }

  /**
   * 收件方电话
   * @return receiverTel
   **/
  @ApiModelProperty(value = "收件方电话")

  public String getReceiverTel() {
    return receiverTel;
  }

  public void setReceiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
  }

  @JsonIgnore
  public SubmitParcels senderCompanyName(String senderCompanyName) {
    this.senderCompanyName = senderCompanyName;
    return this;
  }

  /**
   * 寄件方公司名称
   * @return senderCompanyName
   **/
  @ApiModelProperty(value = "寄件方公司名称")

  public String getSenderCompanyName() {
    return senderCompanyName;
  }

  public void setSenderCompanyName(String senderCompanyName) {
    this.senderCompanyName = senderCompanyName;
  }

  @JsonIgnore
  public SubmitParcels receiverCompanyName(String receiverCompanyName) {
    this.receiverCompanyName = receiverCompanyName;
    return this;
  }

  /**
   * 收件方公司名称
   * @return receiverCompanyName
   **/
  @ApiModelProperty(value = "收件方公司名称")

  public String getReceiverCompanyName() {
    return receiverCompanyName;
  }

  public void setReceiverCompanyName(String receiverCompanyName) {
    this.receiverCompanyName = receiverCompanyName;
  }

  @ApiModelProperty(value = "备注信息")

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  /**
   * custCard can be set fluently like the other fields, but it still takes no part in equality or
   * toString.
   */
  @JsonIgnore
  public SubmitParcels custCard(String custCard) {
    this.custCard = custCard;
    return this;
  }

  /**
   * 月结卡号
   * @return custCard
   **/
  @ApiModelProperty(value = "月结卡号")

  public String getCustCard() {
    return custCard;
  }

  public void setCustCard(String custCard) {
    this.custCard = custCard;
  }

  /**
   * Two instances are equal only if they have the same runtime class and every listed field
   * matches through Objects.equals, where two nulls count as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: an object always equals itself without comparing fields.
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof means a subclass instance never equals a SubmitParcels,
    // which keeps the relation symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SubmitParcels lgtSubmitParcels = (SubmitParcels) o;
    // List fields compare element by element in order, so goodsKey [1, 2] and [2, 1] are unequal;
    // Date fields compare by their millisecond value.
    return Objects.equals(this.id, lgtSubmitParcels.id) &&
        Objects.equals(this.goodsKey, lgtSubmitParcels.goodsKey) &&
        Objects.equals(this.goods, lgtSubmitParcels.goods) &&
        Objects.equals(this.expressLogo, lgtSubmitParcels.expressLogo) &&
        Objects.equals(this.expressName, lgtSubmitParcels.expressName) &&
        Objects.equals(this.expressCode, lgtSubmitParcels.expressCode) &&
        Objects.equals(this.waybillNo, lgtSubmitParcels.waybillNo) &&
        Objects.equals(this.expressType, lgtSubmitParcels.expressType) &&
        Objects.equals(this.expressProduceType, lgtSubmitParcels.expressProduceType) &&
        Objects.equals(this.payMethod, lgtSubmitParcels.payMethod) &&
        Objects.equals(this.isPrint, lgtSubmitParcels.isPrint) &&
        Objects.equals(this.senderName, lgtSubmitParcels.senderName) &&
        Objects.equals(this.sendertel, lgtSubmitParcels.sendertel) &&
        Objects.equals(this.senderProvince, lgtSubmitParcels.senderProvince) &&
        Objects.equals(this.senderCity, lgtSubmitParcels.senderCity) &&
        Objects.equals(this.senderDistrict, lgtSubmitParcels.senderDistrict) &&
        Objects.equals(this.senderAddr, lgtSubmitParcels.senderAddr) &&
        Objects.equals(this.receiverProvince, lgtSubmitParcels.receiverProvince) &&
        Objects.equals(this.receiverCity, lgtSubmitParcels.receiverCity) &&
        Objects.equals(this.receiverDistrict, lgtSubmitParcels.receiverDistrict) &&
        Objects.equals(this.receiverAddr, lgtSubmitParcels.receiverAddr) &&
        Objects.equals(this.receiverName, lgtSubmitParcels.receiverName) &&
        Objects.equals(this.receiverTel, lgtSubmitParcels.receiverTel) &&
        Objects.equals(this.sendStartTime, lgtSubmitParcels.sendStartTime) &&
        Objects.equals(this.sendEndTime, lgtSubmitParcels.sendEndTime) &&
        Objects.equals(this.senderCompanyName, lgtSubmitParcels.senderCompanyName) &&
        Objects.equals(this.receiverCompanyName, lgtSubmitParcels.receiverCompanyName) &&
        Objects.equals(this.remark, lgtSubmitParcels.remark);
  }

  /**
   * Hashes the same 28 fields that equals compares, only in a different order, so equal objects
   * get equal hashes; a field added to one method must also be added to the other.
   */
  @Override
  public int hashCode() {
    // Objects.hash puts the values into an array and hashes it, so null fields add 0 instead of
    // throwing.
    return Objects.hash(id, goodsKey, goods, expressLogo, expressName, expressCode, waybillNo, expressType, expressProduceType, payMethod, isPrint, senderName, sendertel, senderProvince, senderCity, senderDistrict, senderAddr, receiverProvince, receiverCity, receiverDistrict, receiverAddr, receiverName, receiverTel, senderCompanyName,
        receiverCompanyName, remark, sendStartTime, sendEndTime);
  }

  @Override
  public String toString() {

    // Builds a one-line summary: String fields are wrapped in single quotes, while numbers, lists
    // and dates are not, and a null String prints as 'null' inside the quotes.
    StringBuffer sb = new StringBuffer("SubmitParcels{");
    sb.append("id=").append(id);
    sb.append(", goodsKey=").append(goodsKey);
    sb.append(", goods=").append(goods);
    sb.append(", expressLogo='").append(expressLogo).append('\'');
    sb.append(", expressName='").append(expressName).append('\'');
    sb.append(", expressCode='").append(expressCode).append('\'');
    sb.append(", waybillNo='").append(waybillNo).append('\'');
    sb.append(", expressType=").append(expressType);
    sb.append(", expressProduceType=").append(expressProduceType);
    sb.append(", payMethod='").append(payMethod).append('\'');
    sb.append(", isPrint='").append(isPrint).append('\'');
    sb.append(", senderName='").append(senderName).append('\'');
    sb.append(", sendertel='").append(sendertel).append('\'');
    sb.append(", senderProvince='").append(senderProvince).append('\'');
    sb.append(", senderCity='").append(senderCity).append('\'');
    sb.append(", senderDistrict='").append(senderDistrict).append('\'');
    sb.append(", senderAddr='").append(senderAddr).append('\'');
    sb.append(", receiverProvince='").append(receiverProvince).append('\'');
    sb.append(", receiverCity='").append(receiverCity).append('\'');
    sb.append(", receiverDistrict='").append(receiverDistrict).append('\'');
    sb.append(", receiverAddr='").append(receiverAddr).append('\'');
    sb.append(", receiverName='").append(receiverName).append('\'');
    sb.append(", receiverTel='").append(receiverTel).append('\'');
    sb.append(", senderCompanyName='").append(senderCompanyName).append('\'');
    sb.append(", receiverCompanyName='").append(receiverCompanyName).append('\'');
    sb.append(", remark='").append(remark).append('\'');
    // Dates print through Date.toString, not through the yyyy-MM-dd HH:mm:ss pattern used for
    // JSON.
    sb.append(", sendStartTime=").append(sendStartTime);
    sb.append(", sendEndTime=").append(sendEndTime);
    sb.append('}');
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null argument yields the text null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline, so "a\nb" becomes "a\n    b", and the first line is not
    // indented.
    return o.toString().replace("\n", "\n    ");
  }
}
