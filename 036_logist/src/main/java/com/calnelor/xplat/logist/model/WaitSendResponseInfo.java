/*
 * Holds one item waiting to be sent: invoice identifiers, amount, sender and receiver details,
 * source code and image link, as an object Jackson maps to and from JSON and Swagger documents.
 * Each field can be read and written through a JavaBean getter and setter, and most fields also
 * through a chaining method that sets the field and returns the same instance, so a response can
 * be built in one expression. Under the class-level NON_NULL rule, a field left null is left out
 * of serialized JSON instead of being written as null. Equality, hashing and the text form all
 * cover the same twenty-three fields.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 待寄送响应信息
 */
@ApiModel(description = "待寄送响应信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WaitSendResponseInfo {
  /**
   * 主键
   */
  @JsonProperty("id")
  private Long id = null;

  /**
   * 物品类型（1-封面，2-发票，3-附件，4-销货清单，5-业务单）
   */
  @JsonProperty("goodsType")
  private Integer goodsType = null;

  /**
   * 批次号
   */
  @JsonProperty("batchNo")
  private String batchNo = null;

  /**
   * 业务单号
   */
  @JsonProperty("bussinessNo")
  private String bussinessNo = null;
 

  /**
   * 业务类型
   */
  @JsonProperty("bussinessType")
  private String bussinessType = null;

  /**
   * 附件名
   */
  @JsonProperty("goodsName")
  private String goodsName = null;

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
   * 发票类型
   */
  @JsonProperty("invoiceType")
  private String invoiceType = null;

  /**
   * 开票日期
   */
  @JsonProperty("paperDrewDate")
  private String paperDrewDate = null;

  /**
   * 发票联次(1-发票联，2-抵扣联)
   */
  @JsonProperty("invoiceSheet")
  private Integer invoiceSheet = null;

  /**
   * 含税金额
   */
  @JsonProperty("amountWithTax")
  private String amountWithTax = null;

  /**
   * 明细数
   */
  @JsonProperty("detailNum")
  private Integer detailNum = null;

  /**
   * 寄件角色(1-销方，2-购方)
   */
  @JsonProperty("senderRole")
  private Integer senderRole = null;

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
   * 收件方详细地址
   */
  @JsonProperty("receiverAddr")
  private String receiverAddr = null;

  /**
   * 物品来源(1-销项业务单，2-开票，3-退票，4-物流退件，5-补发件)
   */
  @JsonProperty("goodsOrig")
  private Integer goodsOrig = null;

  /**
   * 物品影像地址
   */
  @JsonProperty("goodsUrl")
  private String goodsUrl = null;

  /**
   * 物品类型
   */
  @JsonProperty("salesbillType")
  private String salesbillType;

  /**
   * 业务单号
   */
  @JsonProperty("salesbillNo")
  private String salesbillNo;

  /**
   * Chaining setter: it assigns the field and returns this same object, not a copy, so new
   * WaitSendResponseInfo().id(1L).goodsType(2) builds a single instance. A null argument is stored
   * as given, and the key is then left out of the JSON output.
   */
  @JsonIgnore
  public WaitSendResponseInfo id(Long id) {
    this.id = id;
    return this;
  }

  /**
   * 主键
   *
   * @return id
  */
  @ApiModelProperty("主键")
  public Long getId() {
    return id;
  }

  /**
   * Bean setter paired with getId. It and the chaining id(...) method write the same field, so
   * whichever call runs last decides the value.
   */
  public void setId(Long id) {
    this.id = id;
  }

  /**
   * The goods-type code is stored unchecked. The codes 1 to 5 listed on the field are not enforced
   * here, so 0, 9 or null are kept as given.
   */
  @JsonIgnore
  public WaitSendResponseInfo goodsType(Integer goodsType) {
    this.goodsType = goodsType;
    return this;
  }

  /**
   * 物品类型（1-封面，2-发票，3-附件，4-销货清单，5-业务单）
   *
   * @return goodsType
  */
  @ApiModelProperty("物品类型（1-封面，2-发票，3-附件，4-销货清单，5-业务单）")
  public Integer getGoodsType() {
    return goodsType;
  }

  public void setGoodsType(Integer goodsType) {
    this.goodsType = goodsType;
  }

  @JsonIgnore
  public WaitSendResponseInfo batchNo(String batchNo) {
    this.batchNo = batchNo;
    return this;
  }

  /**
   * 批次号
   *
   * @return batchNo
  */
  @ApiModelProperty("批次号")
  public String getBatchNo() {
    return batchNo;
  }

  public void setBatchNo(String batchNo) {
    this.batchNo = batchNo;
  }

  @JsonIgnore
  public WaitSendResponseInfo bussinessNo(String bussinessNo) {
    this.bussinessNo = bussinessNo;
    return this;
  }

  /**
   * 业务单号
   *
   * @return bussinessNo
  */
  @ApiModelProperty("业务单号")
  public String getBussinessNo() {
    return bussinessNo;
  }

  public void setBussinessNo(String bussinessNo) {
    this.bussinessNo = bussinessNo;
  }

  @JsonIgnore
  public WaitSendResponseInfo bussinessType(String bussinessType) {
    this.bussinessType = bussinessType;
    return this;
  }

  /**
   * 业务类型
   *
   * @return bussinessType
  */
  @ApiModelProperty("业务类型")
  public String getBussinessType() {
    return bussinessType;
  }

  public void setBussinessType(String bussinessType) {
    this.bussinessType = bussinessType;
  }

  /**
   * The goodsName field has three sets of accessors: this chaining method,
   * getAttachmentName/setAttachmentName below, and getGoodsName/setGoodsName near the end. All of
   * them read or write the one goodsName field, so setAttachmentName("a.pdf") followed by
   * getGoodsName() returns "a.pdf".
   */
  @JsonIgnore
  public WaitSendResponseInfo goodsName(String goodsName) {
    this.goodsName = goodsName;
    return this;
  }

  /**
   * 附件名
   *
   * @return goodsName
  */
  @ApiModelProperty("附件名")
  public String getAttachmentName() {
    return goodsName;
  }

  /**
   * Writes goodsName, the same field that setGoodsName and goodsName(...) write. Only the accessor
   * name differs from the JSON key goodsName declared on the field.
   */
  public void setAttachmentName(String goodsName) {
    this.goodsName = goodsName;
  }

  @JsonIgnore
  public WaitSendResponseInfo invoiceNo(String invoiceNo) {
    this.invoiceNo = invoiceNo;
    return this;
  }

  /**
   * 发票号码
   *
   * @return invoiceNo
  */
  @ApiModelProperty("发票号码")
  public String getInvoiceNo() {
    return invoiceNo;
  }

  public void setInvoiceNo(String invoiceNo) {
    this.invoiceNo = invoiceNo;
  }

  @JsonIgnore
  public WaitSendResponseInfo invoiceCode(String invoiceCode) {
    this.invoiceCode = invoiceCode;
    return this;
  }

  /**
   * 发票代码
   *
   * @return invoiceCode
  */
  @ApiModelProperty("发票代码")
  public String getInvoiceCode() {
    return invoiceCode;
  }

  public void setInvoiceCode(String invoiceCode) {
    this.invoiceCode = invoiceCode;
  }

  @JsonIgnore
  public WaitSendResponseInfo invoiceType(String invoiceType) {
    this.invoiceType = invoiceType;
    return this;
  }

  /**
   * 发票类型
   *
   * @return invoiceType
  */
  @ApiModelProperty("发票类型")
  public String getInvoiceType() {
    return invoiceType;
  }

  public void setInvoiceType(String invoiceType) {
    this.invoiceType = invoiceType;
  }

  /**
   * The invoice date is kept as plain text with no parsing or format check. As a result, equals
   * treats two different spellings of the same day as different values.
   */
  @JsonIgnore
  public WaitSendResponseInfo paperDrewDate(String paperDrewDate) {
    this.paperDrewDate = paperDrewDate;
    return this;
  }

  /**
   * 开票日期
   *
   * @return paperDrewDate
  */
  @ApiModelProperty("开票日期")
  public String getPaperDrewDate() {
    return paperDrewDate;
  }

  public void setPaperDrewDate(String paperDrewDate) {
    this.paperDrewDate = paperDrewDate;
  }

  /**
   * The sheet code is not range-checked. Besides the listed 1 and 2, any Integer or null is
   * accepted and serialized as given.
   */
  @JsonIgnore
  public WaitSendResponseInfo invoiceSheet(Integer invoiceSheet) {
    this.invoiceSheet = invoiceSheet;
    return this;
  }

  /**
   * 发票联次(1-发票联，2-抵扣联)
   *
   * @return invoiceSheet
  */
  @ApiModelProperty("发票联次(1-发票联，2-抵扣联)")
  public Integer getInvoiceSheet() {
    return invoiceSheet;
  }

  public void setInvoiceSheet(Integer invoiceSheet) {
    this.invoiceSheet = invoiceSheet;
  }

  /**
   * The tax-inclusive amount is a String, not a number, so no scale or rounding applies. "10.0"
   * and "10.00" are stored exactly as passed in and compare unequal in equals.
   */
  @JsonIgnore
  public WaitSendResponseInfo amountWithTax(String amountWithTax) {
    this.amountWithTax = amountWithTax;
    return this;
  }

  /**
   * 含税金额
   *
   * @return amountWithTax
  */
  @ApiModelProperty("含税金额")
  public String getAmountWithTax() {
    return amountWithTax;
  }

  public void setAmountWithTax(String amountWithTax) {
    this.amountWithTax = amountWithTax;
  }

  /**
   * A null detail count is left out of the JSON output, while 0 is written as 0. This lets a
   * reader tell an unset count apart from an empty one.
   */
  @JsonIgnore
  public WaitSendResponseInfo detailNum(Integer detailNum) {
    this.detailNum = detailNum;
    return this;
  }

  /**
   * 明细数
   *
   * @return detailNum
  */
  @ApiModelProperty("明细数")
  public Integer getDetailNum() {
    return detailNum;
  }

  public void setDetailNum(Integer detailNum) {
    this.detailNum = detailNum;
  }

  @JsonIgnore
  public WaitSendResponseInfo senderRole(Integer senderRole) {
    this.senderRole = senderRole;
    return this;
  }

  /**
   * 寄件角色(1-销方，2-购方)
   *
   * @return senderRole
  */
  @ApiModelProperty("寄件角色(1-销方，2-购方)")
  public Integer getSenderRole() {
    return senderRole;
  }

  public void setSenderRole(Integer senderRole) {
    this.senderRole = senderRole;
  }

  @JsonIgnore
  public WaitSendResponseInfo senderCompanyName(String senderCompanyName) {
    this.senderCompanyName = senderCompanyName;
    return this;
  }

  /**
   * 寄件方公司名称
   *
   * @return senderCompanyName
  */
  @ApiModelProperty("寄件方公司名称")
  public String getSenderCompanyName() {
    return senderCompanyName;
  }

  public void setSenderCompanyName(String senderCompanyName) {
    this.senderCompanyName = senderCompanyName;
  }

  @JsonIgnore
  public WaitSendResponseInfo receiverCompanyName(String receiverCompanyName) {
    this.receiverCompanyName = receiverCompanyName;
    return this;
  }

  /**
   * 收件方公司名称
   *
   * @return receiverCompanyName
  */
  @ApiModelProperty("收件方公司名称")
  public String getReceiverCompanyName() {
    return receiverCompanyName;
  }

  public void setReceiverCompanyName(String receiverCompanyName) {
    this.receiverCompanyName = receiverCompanyName;
  }

  @JsonIgnore
  public WaitSendResponseInfo receiverName(String receiverName) {
    this.receiverName = receiverName;
    return this;
  }

  /**
   * 收件方
   *
   * @return receiverName
  */
  @ApiModelProperty("收件方")
  public String getReceiverName() {
    return receiverName;
  }

  public void setReceiverName(String receiverName) {
    this.receiverName = receiverName;
  }

  @JsonIgnore
  public WaitSendResponseInfo receiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
    return this;
  }

  /**
   * 收件方联系电话
   *
   * @return receiverTel
  */
  @ApiModelProperty("收件方联系电话")
  public String getReceiverTel() {
    return receiverTel;
  }

  public void setReceiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
  }

  @JsonIgnore
  public WaitSendResponseInfo receiverAddr(String receiverAddr) {
    this.receiverAddr = receiverAddr;
    return this;
  }

  /**
   * 收件方详细地址
   *
   * @return receiverAddr
  */
  @ApiModelProperty("收件方详细地址")
  public String getReceiverAddr() {
    return receiverAddr;
  }

  public void setReceiverAddr(String receiverAddr) {
    this.receiverAddr = receiverAddr;
  }

  /**
   * The source code is stored as given. The values 1 to 5 described on the field are not
   * validated, so a caller must check them if it depends on them.
   */
  @JsonIgnore
  public WaitSendResponseInfo goodsOrig(Integer goodsOrig) {
    this.goodsOrig = goodsOrig;
    return this;
  }

  /**
   * 物品来源(1-销项业务单，2-开票，3-退票，4-物流退件，5-补发件)
   *
   * @return goodsOrig
  */
  @ApiModelProperty("物品来源(1-销项业务单，2-开票，3-退票，4-物流退件，5-补发件)")
  public Integer getGoodsOrig() {
    return goodsOrig;
  }

  public void setGoodsOrig(Integer goodsOrig) {
    this.goodsOrig = goodsOrig;
  }

  @JsonIgnore
  public WaitSendResponseInfo goodsUrl(String goodsUrl) {
    this.goodsUrl = goodsUrl;
    return this;
  }

  /**
   * 物品影像地址
   *
   * @return goodsUrl
  */
  @ApiModelProperty("物品影像地址")
  public String getGoodsUrl() {
    return goodsUrl;
  }

  public void setGoodsUrl(String goodsUrl) {
    this.goodsUrl = goodsUrl;
  }

  /**
   * 物品名称
   *
   * @return goodsName
   */
  @ApiModelProperty("物品名称")
  public String getGoodsName() {
    // Second getter for goodsName. Its name matches the field's JSON key, unlike
    // getAttachmentName, which returns the same value.
    return goodsName;
  }

  public void setGoodsName(String goodsName) {
    this.goodsName = goodsName;
  }

  /**
   * salesbillType and salesbillNo are set only through their bean setters and have no chaining
   * method. In a fluent build they must be assigned by separate setter calls. salesbillType is a
   * String, whereas goodsType is an Integer code.
   */
  @ApiModelProperty("物品类型")
  public String getSalesbillType() {
    return salesbillType;
  }

  public void setSalesbillType(String salesbillType) {
    this.salesbillType = salesbillType;
  }

  /**
   * 业务单号
   *
   * @return salesbillNo
   */
  @ApiModelProperty("业务单号")
  public String getSalesbillNo() {
    return salesbillNo;
  }

  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  /**
   * Two objects are equal only when they have exactly the same runtime class and every one of the
   * 23 fields matches under Objects.equals, which counts two nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means an instance of a subclass is never
    // equal to a plain WaitSendResponseInfo, even with identical field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WaitSendResponseInfo waitSendResponseInfo = (WaitSendResponseInfo) o;
    // Fields are compared in declaration order, and && stops at the first mismatch. When a field
    // is added, it must be added here, in hashCode and in toString together, or objects that print
    // the same may compare differently.
    return Objects.equals(this.id, waitSendResponseInfo.id) &&
        Objects.equals(this.goodsType, waitSendResponseInfo.goodsType) &&
        Objects.equals(this.batchNo, waitSendResponseInfo.batchNo) &&
        Objects.equals(this.bussinessNo, waitSendResponseInfo.bussinessNo) &&
        Objects.equals(this.bussinessType, waitSendResponseInfo.bussinessType) &&
        Objects.equals(this.goodsName, waitSendResponseInfo.goodsName) &&
        Objects.equals(this.invoiceNo, waitSendResponseInfo.invoiceNo) &&
        Objects.equals(this.invoiceCode, waitSendResponseInfo.invoiceCode) &&
        Objects.equals(this.invoiceType, waitSendResponseInfo.invoiceType) &&
        Objects.equals(this.paperDrewDate, waitSendResponseInfo.paperDrewDate) &&
        Objects.equals(this.invoiceSheet, waitSendResponseInfo.invoiceSheet) &&
        Objects.equals(this.amountWithTax, waitSendResponseInfo.amountWithTax) &&
        Objects.equals(this.detailNum, waitSendResponseInfo.detailNum) &&
        Objects.equals(this.senderRole, waitSendResponseInfo.senderRole) &&
        Objects.equals(this.senderCompanyName, waitSendResponseInfo.senderCompanyName) &&
        Objects.equals(this.receiverCompanyName, waitSendResponseInfo.receiverCompanyName) &&
        Objects.equals(this.receiverName, waitSendResponseInfo.receiverName) &&
        Objects.equals(this.receiverTel, waitSendResponseInfo.receiverTel) &&
        Objects.equals(this.receiverAddr, waitSendResponseInfo.receiverAddr) &&
        Objects.equals(this.goodsOrig, waitSendResponseInfo.goodsOrig) &&
        Objects.equals(this.goodsUrl, waitSendResponseInfo.goodsUrl) &&
            Objects.equals(this.salesbillType, waitSendResponseInfo.salesbillType) &&
            Objects.equals(this.salesbillNo, waitSendResponseInfo.salesbillNo);
  }

  @Override
  public int hashCode() {
    // Hashes the same 23 fields that equals compares, so equal objects always give equal hashes.
    // Changing any field after the object is put in a HashSet, or used as a HashMap key, changes
    // its hash and the collection can no longer find it.
    return Objects.hash(id, goodsType, batchNo, bussinessNo, bussinessType, goodsName, invoiceNo, invoiceCode, invoiceType, paperDrewDate, invoiceSheet, amountWithTax, detailNum, senderRole, senderCompanyName, receiverCompanyName, receiverName, receiverTel, receiverAddr, goodsOrig, goodsUrl, salesbillType, salesbillNo);
  }

  @Override
  public String toString() {

    // Builds the text in a single StringBuilder, in the same field order as the declarations, with
    // no line breaks, so the result is one line.
    StringBuilder sb = new StringBuilder();
    sb.append("WaitSendResponseInfo{");
    sb.append("id=").append(id);
    sb.append(", goodsType=").append(goodsType);
    // String fields are wrapped in single quotes and numeric fields are not. For example, id 5
    // with batchNo "B1" and no goodsType starts the text as WaitSendResponseInfo{id=5,
    // goodsType=null, batchNo='B1'. A null String prints as 'null' and looks the same as the
    // literal text "null".
    sb.append(", batchNo='").append(batchNo).append('\'');
    sb.append(", bussinessNo='").append(bussinessNo).append('\'');
    sb.append(", bussinessType='").append(bussinessType).append('\'');
    sb.append(", goodsName='").append(goodsName).append('\'');
    sb.append(", invoiceNo='").append(invoiceNo).append('\'');
    sb.append(", invoiceCode='").append(invoiceCode).append('\'');
    sb.append(", invoiceType='").append(invoiceType).append('\'');
    sb.append(", paperDrewDate='").append(paperDrewDate).append('\'');
    sb.append(", invoiceSheet=").append(invoiceSheet);
    // amountWithTax is quoted like the other Strings, because it is stored as text and not as a
    // number.
    sb.append(", amountWithTax='").append(amountWithTax).append('\'');
    sb.append(", detailNum=").append(detailNum);
    sb.append(", senderRole=").append(senderRole);
    sb.append(", senderCompanyName='").append(senderCompanyName).append('\'');
    sb.append(", receiverCompanyName='").append(receiverCompanyName).append('\'');
    sb.append(", receiverName='").append(receiverName).append('\'');
    sb.append(", receiverTel='").append(receiverTel).append('\'');
    sb.append(", receiverAddr='").append(receiverAddr).append('\'');
    sb.append(", goodsOrig=").append(goodsOrig);
    sb.append(", goodsUrl='").append(goodsUrl).append('\'');
    sb.append(", salesbillType='").append(salesbillType).append('\'');
    // The last field is followed directly by the closing brace. A new field should be appended
    // before that line to keep the format.
    sb.append(", salesbillNo='").append(salesbillNo).append('\'');
    sb.append('}');
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value gives the literal text null. Otherwise every newline in the value's toString is
    // followed by four spaces, so "a\nb" becomes "a\n    b" and later lines sit indented under the
    // first.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
