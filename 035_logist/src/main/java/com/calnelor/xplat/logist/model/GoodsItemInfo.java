/*
 * Holds the data for one goods item of the logistics module as a mutable bean that Jackson reads
 * and writes and Swagger documents: invoice fields, sender and receiver contact and organisation
 * data, and audit stamps. The class-level NON_NULL rule leaves any field that is still null out of
 * the JSON output, so a partly filled item serialises only what was set. The first group of fields
 * has both a plain setter and a chaining method that returns the same instance. The timestamp
 * setters take a Date but store epoch milliseconds. equals and hashCode both cover the full field
 * set.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * 物品明细信息
 */
@ApiModel(description = "物品明细信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsItemInfo   {
  /**
   * Written under the name given in the annotation. Because the field starts as null, a fresh
   * object writes no id at all under the NON_NULL rule.
   */
  @JsonProperty("id")
  private Long id = null;

  /**
   * Kept as a boxed Integer so an unknown type stays null and is omitted. A primitive would
   * default to 0, which is not one of the documented codes 1 to 4.
   */
  @JsonProperty("goodsType")
  private Integer goodsType = null;

  @JsonProperty("batchNo")
  private String batchNo = null;

  @JsonProperty("salesbillNo")
  private String salesbillNo = null;

  @JsonProperty("attachmentName")
  private String attachmentName = null;

  @JsonProperty("invoiceNo")
  private String invoiceNo = null;

  @JsonProperty("invoiceCode")
  private String invoiceCode = null;

  @JsonProperty("invoiceType")
  private String invoiceType = null;

  /**
   * Held as text rather than a Date, so whatever format the caller sends is stored and written
   * back unchanged, with no parsing or time-zone conversion on the way.
   */
  @JsonProperty("paperDrewDate")
  private String paperDrewDate = null;

  @JsonProperty("invoiceSheet")
  private Integer invoiceSheet = null;

  /**
   * The amount is text, so equality is textual. For example "10.0" and "10.00" count as different
   * values in equals even though they name the same sum.
   */
  @JsonProperty("amountWithTax")
  private String amountWithTax = null;

  @JsonProperty("detailNum")
  private Integer detailNum = null;

  @JsonProperty("senderRole")
  private Integer senderRole = null;

  @JsonProperty("senderCompanyName")
  private String senderCompanyName = null;

  @JsonProperty("receiverCompanyName")
  private String receiverCompanyName = null;

  @JsonProperty("receiverName")
  private String receiverName = null;

  @JsonProperty("receiverTel")
  private String receiverTel = null;

  @JsonProperty("receiverAddr")
  private String receiverAddr = null;

  @JsonProperty("receiverProvince")
  private String receiverProvince = null;

  @JsonProperty("receiverCity")
  private String receiverCity = null;

  @JsonProperty("receiverDistrict")
  private String receiverDistrict = null;

  @JsonProperty("goodsOrig")
  private Integer goodsOrig = null;

  @JsonProperty("goodsUrl")
  private String goodsUrl = null;

  /**
   * From here on the fields carry no JSON annotation. Jackson does not detect private fields by
   * default, so these properties get their JSON names from the public getter and setter pairs
   * further down.
   */
  private String goodsCode;

  private Long parcelId;

  private String goodsName;

  private Integer businessLgtStatus;

  /**
   * Epoch milliseconds, filled only through the Date setter. createTime and updateTime below are
   * stored the same way.
   */
  private Long businessSignTime;

  private Long senderCompanyId;

  private String senderTaxNo;

  private Long senderGroupId;

  private Long senderOrgId;

  private String senderName;

  private String senderTel;

  private String senderAddr;

  private Long receiverCompanyId;

  private String receiverTaxNo;

  private Long receiverGroupId;

  private Long receiverOrgId;

  private String receiverRemark;

  private Long createUserId;

  private String createUserName;

  private Long createTime;

  private Long updateUserId;

  private String updateUserName;

  private Long updateTime;

  private String remark;

  /**
   * Chaining form of setId: it writes the same field and returns this. A builder-style call such
   * as new GoodsItemInfo().id(5L).goodsType(2) therefore leaves id 5 and type 2 on one instance.
   */
  @JsonIgnore
  public GoodsItemInfo id(Long id) {
    this.id = id;
    // Returning the same instance is what lets the chaining calls follow one another without a
    // temporary variable.
    return this;
  }

   /**
   * 主键
   * @return id
  **/
  @ApiModelProperty("主键")
  public Long getId() {
    return id;
  }

  /**
   * Bean-style setter, used by Jackson when reading JSON and by callers that do not chain. It has
   * the same effect as id(Long).
   */
  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public GoodsItemInfo goodsType(Integer goodsType) {
    this.goodsType = goodsType;
    return this;
  }

   /**
   * 物品类型（1-封面，2-发票，3-附件，4-销货清单）
   * @return goodsType
  **/
  @ApiModelProperty("物品类型（1-封面，2-发票，3-附件，4-销货清单）")
  public Integer getGoodsType() {
    return goodsType;
  }

  public void setGoodsType(Integer goodsType) {
    this.goodsType = goodsType;
  }

  @JsonIgnore
  public GoodsItemInfo batchNo(String batchNo) {
    this.batchNo = batchNo;
    return this;
  }

   /**
   * 批次号
   * @return batchNo
  **/
  @ApiModelProperty("批次号")
  public String getBatchNo() {
    return batchNo;
  }

  public void setBatchNo(String batchNo) {
    this.batchNo = batchNo;
  }

  @JsonIgnore
  public GoodsItemInfo salesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
    return this;
  }

   /**
   * 业务单号
   * @return salesbillNo
  **/
  @ApiModelProperty("业务单号")
  public String getSalesbillNo() {
    return salesbillNo;
  }

  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  @JsonIgnore
  public GoodsItemInfo attachmentName(String attachmentName) {
    this.attachmentName = attachmentName;
    return this;
  }

   /**
   * 附件名
   * @return attachmentName
  **/
  @ApiModelProperty("附件名")
  public String getAttachmentName() {
    return attachmentName;
  }

  public void setAttachmentName(String attachmentName) {
    this.attachmentName = attachmentName;
  }

  @JsonIgnore
  public GoodsItemInfo invoiceNo(String invoiceNo) {
    this.invoiceNo = invoiceNo;
    return this;
  }

   /**
   * 发票号码
   * @return invoiceNo
  **/
  @ApiModelProperty("发票号码")
  public String getInvoiceNo() {
    return invoiceNo;
  }

  public void setInvoiceNo(String invoiceNo) {
    this.invoiceNo = invoiceNo;
  }

  @JsonIgnore
  public GoodsItemInfo invoiceCode(String invoiceCode) {
    this.invoiceCode = invoiceCode;
    return this;
  }

   /**
   * 发票代码
   * @return invoiceCode
  **/
  @ApiModelProperty("发票代码")
  public String getInvoiceCode() {
    return invoiceCode;
  }

  public void setInvoiceCode(String invoiceCode) {
    this.invoiceCode = invoiceCode;
  }

  @JsonIgnore
  public GoodsItemInfo invoiceType(String invoiceType) {
    this.invoiceType = invoiceType;
    return this;
  }

   /**
   * 发票类型
   * @return invoiceType
  **/
  @ApiModelProperty("发票类型")
  public String getInvoiceType() {
    return invoiceType;
  }

  public void setInvoiceType(String invoiceType) {
    this.invoiceType = invoiceType;
  }

  @JsonIgnore
  public GoodsItemInfo paperDrewDate(String paperDrewDate) {
    this.paperDrewDate = paperDrewDate;
    return this;
  }

   /**
   * 开票日期
   * @return paperDrewDate
  **/
  @ApiModelProperty("开票日期")
  public String getPaperDrewDate() {
    return paperDrewDate;
  }

  public void setPaperDrewDate(String paperDrewDate) {
    this.paperDrewDate = paperDrewDate;
  }

  @JsonIgnore
  public GoodsItemInfo invoiceSheet(Integer invoiceSheet) {
    this.invoiceSheet = invoiceSheet;
    return this;
  }

   /**
   * 发票联次(1-发票联，2-抵扣联)
   * @return invoiceSheet
  **/
  @ApiModelProperty("发票联次(1-发票联，2-抵扣联)")
  public Integer getInvoiceSheet() {
    return invoiceSheet;
  }

  public void setInvoiceSheet(Integer invoiceSheet) {
    this.invoiceSheet = invoiceSheet;
  }

  @JsonIgnore
  public GoodsItemInfo amountWithTax(String amountWithTax) {
    this.amountWithTax = amountWithTax;
    return this;
  }

   /**
   * 含税金额
   * @return amountWithTax
  **/
  @ApiModelProperty("含税金额")
  public String getAmountWithTax() {
    return amountWithTax;
  }

  public void setAmountWithTax(String amountWithTax) {
    this.amountWithTax = amountWithTax;
  }

  /**
   * Stored as given; no check is made against the actual number of details, so null or any Integer
   * is kept as is.
   */
  @JsonIgnore
  public GoodsItemInfo detailNum(Integer detailNum) {
    this.detailNum = detailNum;
    return this;
  }

   /**
   * 明细数
   * @return detailNum
  **/
  @ApiModelProperty("明细数")
  public Integer getDetailNum() {
    return detailNum;
  }

  public void setDetailNum(Integer detailNum) {
    this.detailNum = detailNum;
  }

  @JsonIgnore
  public GoodsItemInfo senderRole(Integer senderRole) {
    this.senderRole = senderRole;
    return this;
  }

   /**
   * 寄件角色(1-销方，2-购方)
   * @return senderRole
  **/
  @ApiModelProperty("寄件角色(1-销方，2-购方)")
  public Integer getSenderRole() {
    return senderRole;
  }

  public void setSenderRole(Integer senderRole) {
    this.senderRole = senderRole;
  }

  @JsonIgnore
  public GoodsItemInfo senderCompanyName(String senderCompanyName) {
    this.senderCompanyName = senderCompanyName;
    return this;
  }

   /**
   * 寄件方公司名称
   * @return senderCompanyName
  **/
  @ApiModelProperty("寄件方公司名称")
  public String getSenderCompanyName() {
    return senderCompanyName;
  }

  public void setSenderCompanyName(String senderCompanyName) {
    this.senderCompanyName = senderCompanyName;
  }

  @JsonIgnore
  public GoodsItemInfo receiverCompanyName(String receiverCompanyName) {
    this.receiverCompanyName = receiverCompanyName;
    return this;
  }

   /**
   * 收件方公司名称
   * @return receiverCompanyName
  **/
  @ApiModelProperty("收件方公司名称")
  public String getReceiverCompanyName() {
    return receiverCompanyName;
  }

  public void setReceiverCompanyName(String receiverCompanyName) {
    this.receiverCompanyName = receiverCompanyName;
  }

  @JsonIgnore
  public GoodsItemInfo receiverName(String receiverName) {
    this.receiverName = receiverName;
    return this;
  }

   /**
   * 收件方
   * @return receiverName
  **/
  @ApiModelProperty("收件方")
  public String getReceiverName() {
    return receiverName;
  }

  public void setReceiverName(String receiverName) {
    this.receiverName = receiverName;
  }

  @JsonIgnore
  public GoodsItemInfo receiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
    return this;
  }

   /**
   * 收件方联系电话
   * @return receiverTel
  **/
  @ApiModelProperty("收件方联系电话")
  public String getReceiverTel() {
    return receiverTel;
  }

  public void setReceiverTel(String receiverTel) {
    this.receiverTel = receiverTel;
  }

  @JsonIgnore
  public GoodsItemInfo receiverAddr(String receiverAddr) {
    this.receiverAddr = receiverAddr;
    return this;
  }

   /**
   * 收件方详细地址
   * @return receiverAddr
  **/
  @ApiModelProperty("收件方详细地址")
  public String getReceiverAddr() {
    return receiverAddr;
  }

  public void setReceiverAddr(String receiverAddr) {
    this.receiverAddr = receiverAddr;
  }

  /**
   * Province, city and district are separate fields from receiverAddr. Nothing here derives one
   * from the others, so each must be set on its own.
   */
  @JsonIgnore
  public GoodsItemInfo receiverProvince(String receiverProvince) {
    this.receiverProvince = receiverProvince;
    return this;
  }

   /**
   * 收件方省
   * @return receiverProvince
  **/
  @ApiModelProperty("收件方省")
  public String getReceiverProvince() {
    return receiverProvince;
  }

  public void setReceiverProvince(String receiverProvince) {
    this.receiverProvince = receiverProvince;
  }

  @JsonIgnore
  public GoodsItemInfo receiverCity(String receiverCity) {
    this.receiverCity = receiverCity;
    return this;
  }

   /**
   * 收件方市
   * @return receiverCity
  **/
  @ApiModelProperty("收件方市")
  public String getReceiverCity() {
    return receiverCity;
  }

  public void setReceiverCity(String receiverCity) {
    this.receiverCity = receiverCity;
  }

  @JsonIgnore
  public GoodsItemInfo receiverDistrict(String receiverDistrict) {
    this.receiverDistrict = receiverDistrict;
    return this;
  }

   /**
   * 收件方城区
   * @return receiverDistrict
  **/
  @ApiModelProperty("收件方城区")
  public String getReceiverDistrict() {
    return receiverDistrict;
  }

  public void setReceiverDistrict(String receiverDistrict) {
    this.receiverDistrict = receiverDistrict;
  }

  /**
   * Chaining setter for the origin code. Like the other setters it accepts any Integer, so values
   * outside the documented 1 to 5 are stored unchanged.
   */
  @JsonIgnore
  public GoodsItemInfo goodsOrig(Integer goodsOrig) {
    this.goodsOrig = goodsOrig;
    return this;
  }

   /**
   * 物品来源(1-销项业务单，2-开票，3-退票，4-物流退件，5-补发件)
   * @return goodsOrig
  **/
  @ApiModelProperty("物品来源(1-销项业务单，2-开票，3-退票，4-物流退件，5-补发件)")
  public Integer getGoodsOrig() {
    return goodsOrig;
  }

  public void setGoodsOrig(Integer goodsOrig) {
    this.goodsOrig = goodsOrig;
  }

  /**
   * The image address is stored as plain text, with no format check here.
   */
  @JsonIgnore
  public GoodsItemInfo goodsUrl(String goodsUrl) {
    this.goodsUrl = goodsUrl;
    return this;
  }

   /**
   * 物品影像地址
   * @return goodsUrl
  **/
  @ApiModelProperty("物品影像地址")
  public String getGoodsUrl() {
    return goodsUrl;
  }

  public void setGoodsUrl(String goodsUrl) {
    this.goodsUrl = goodsUrl;
  }

  /**
   * Start of the second group of properties. These have only getters and setters, with no chaining
   * method and no Swagger description.
   */
  public String getGoodsCode() {
    return goodsCode;
  }

  public void setGoodsCode(String goodsCode) {
    this.goodsCode = goodsCode;
  }

  public Long getParcelId() {
        return parcelId;
    }

  /**
   * Links the item to a parcel by numeric id only; no parcel object is held here.
   */
  public void setParcelId(Long parcelId) {
        this.parcelId = parcelId;
    }

  public String getGoodsName() {
        return goodsName;
    }

  public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

  public Integer getBusinessLgtStatus() {
        return businessLgtStatus;
    }

  public void setBusinessLgtStatus(Integer businessLgtStatus) {
        this.businessLgtStatus = businessLgtStatus;
    }

  /**
   * Returns milliseconds since the epoch, or null if no non-null Date has ever been passed to the
   * setter.
   */
  public Long getBusinessSignTime() {
        return businessSignTime;
    }

  /**
   * Takes a Date but stores its getTime() value; for example, a Date one second after the epoch is
   * kept as 1000. A null argument is skipped by the check, so the earlier value survives and this
   * setter cannot reset the field to null.
   */
  public void setBusinessSignTime(Date businessSignTime) {
      if(businessSignTime != null){
        this.businessSignTime = businessSignTime.getTime();
      }
    }

  public Long getSenderCompanyId() {
        return senderCompanyId;
    }

  public void setSenderCompanyId(Long senderCompanyId) {
        this.senderCompanyId = senderCompanyId;
    }

  public String getSenderTaxNo() {
        return senderTaxNo;
    }

  public void setSenderTaxNo(String senderTaxNo) {
        this.senderTaxNo = senderTaxNo;
    }

  public Long getSenderGroupId() {
        return senderGroupId;
    }

  public void setSenderGroupId(Long senderGroupId) {
        this.senderGroupId = senderGroupId;
    }

  public Long getSenderOrgId() {
        return senderOrgId;
    }

  public void setSenderOrgId(Long senderOrgId) {
        this.senderOrgId = senderOrgId;
    }

  public String getSenderName() {
        return senderName;
    }

  public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

  public String getSenderTel() {
        return senderTel;
    }

  public void setSenderTel(String senderTel) {
        this.senderTel = senderTel;
    }

  public String getSenderAddr() {
        return senderAddr;
    }

  public void setSenderAddr(String senderAddr) {
        this.senderAddr = senderAddr;
    }

  public Long getReceiverCompanyId() {
        return receiverCompanyId;
    }

  public void setReceiverCompanyId(Long receiverCompanyId) {
        this.receiverCompanyId = receiverCompanyId;
    }

  public String getReceiverTaxNo() {
        return receiverTaxNo;
    }

  public void setReceiverTaxNo(String receiverTaxNo) {
        this.receiverTaxNo = receiverTaxNo;
    }

  public Long getReceiverGroupId() {
        return receiverGroupId;
    }

  public void setReceiverGroupId(Long receiverGroupId) {
        this.receiverGroupId = receiverGroupId;
    }

  public Long getReceiverOrgId() {
        return receiverOrgId;
    }

  public void setReceiverOrgId(Long receiverOrgId) {
        this.receiverOrgId = receiverOrgId;
    }

  public String getReceiverRemark() {
        return receiverRemark;
    }

  public void setReceiverRemark(String receiverRemark) {
        this.receiverRemark = receiverRemark;
    }

  public Long getCreateUserId() {
        return createUserId;
    }

  public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

  public String getCreateUserName() {
        return createUserName;
    }

  public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

  /**
   * Epoch milliseconds filled from the Date setter below, so Jackson writes it as a plain number
   * rather than a formatted date.
   */
  public Long getCreateTime() {
        return createTime;
    }

  /**
   * Same conversion as setBusinessSignTime: a Date is reduced to its millisecond value, and null
   * leaves the stored time unchanged.
   */
  public void setCreateTime(Date createTime) {
      if(createTime != null){
        this.createTime = createTime.getTime();
      }
    }

  public Long getUpdateUserId() {
        return updateUserId;
    }

  public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

  public String getUpdateUserName() {
        return updateUserName;
    }

  public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

  public Long getUpdateTime() {
        return updateTime;
    }

  /**
   * Converts the same way as the other timestamp setters. Because null is ignored, JSON that sends
   * updateTime as null keeps the earlier stamp.
   */
  public void setUpdateTime(Date updateTime) {
      if(updateTime != null){
        this.updateTime = updateTime.getTime();
      }
    }

  public String getRemark() {
        return remark;
    }

  public void setRemark(String remark) {
        this.remark = remark;
    }

  /**
   * Value equality over the full field set. Using getClass rather than instanceof means an
   * instance of a subclass never equals a plain GoodsItemInfo.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The null and class check runs before the cast, so a foreign or null argument returns false
    // instead of throwing ClassCastException.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoodsItemInfo that = (GoodsItemInfo) o;
    // Every field takes part, including audit names and timestamps, so two records with the same
    // id but different updateTime compare unequal. Objects.equals treats two nulls as equal, so an
    // unset field on both sides still matches.
    return Objects.equals(id, that.id) &&
            Objects.equals(goodsType, that.goodsType) &&
            Objects.equals(batchNo, that.batchNo) &&
            Objects.equals(salesbillNo, that.salesbillNo) &&
            Objects.equals(attachmentName, that.attachmentName) &&
            Objects.equals(invoiceNo, that.invoiceNo) &&
            Objects.equals(invoiceCode, that.invoiceCode) &&
            Objects.equals(invoiceType, that.invoiceType) &&
            Objects.equals(paperDrewDate, that.paperDrewDate) &&
            Objects.equals(invoiceSheet, that.invoiceSheet) &&
            Objects.equals(amountWithTax, that.amountWithTax) &&
            Objects.equals(detailNum, that.detailNum) &&
            Objects.equals(senderRole, that.senderRole) &&
            Objects.equals(senderCompanyName, that.senderCompanyName) &&
            Objects.equals(receiverCompanyName, that.receiverCompanyName) &&
            Objects.equals(receiverName, that.receiverName) &&
            Objects.equals(receiverTel, that.receiverTel) &&
            Objects.equals(receiverAddr, that.receiverAddr) &&
            Objects.equals(receiverProvince, that.receiverProvince) &&
            Objects.equals(receiverCity, that.receiverCity) &&
            Objects.equals(receiverDistrict, that.receiverDistrict) &&
            Objects.equals(goodsOrig, that.goodsOrig) &&
            Objects.equals(goodsUrl, that.goodsUrl) &&
            Objects.equals(goodsCode, that.goodsCode) &&
            Objects.equals(parcelId, that.parcelId) &&
            Objects.equals(goodsName, that.goodsName) &&
            Objects.equals(businessLgtStatus, that.businessLgtStatus) &&
            Objects.equals(businessSignTime, that.businessSignTime) &&
            Objects.equals(senderCompanyId, that.senderCompanyId) &&
            Objects.equals(senderTaxNo, that.senderTaxNo) &&
            Objects.equals(senderGroupId, that.senderGroupId) &&
            Objects.equals(senderOrgId, that.senderOrgId) &&
            Objects.equals(senderName, that.senderName) &&
            Objects.equals(senderTel, that.senderTel) &&
            Objects.equals(senderAddr, that.senderAddr) &&
            Objects.equals(receiverCompanyId, that.receiverCompanyId) &&
            Objects.equals(receiverTaxNo, that.receiverTaxNo) &&
            Objects.equals(receiverGroupId, that.receiverGroupId) &&
            Objects.equals(receiverOrgId, that.receiverOrgId) &&
            Objects.equals(receiverRemark, that.receiverRemark) &&
            Objects.equals(createUserId, that.createUserId) &&
            Objects.equals(createUserName, that.createUserName) &&
            Objects.equals(createTime, that.createTime) &&
            Objects.equals(updateUserId, that.updateUserId) &&
            Objects.equals(updateUserName, that.updateUserName) &&
            Objects.equals(updateTime, that.updateTime) &&
            Objects.equals(remark, that.remark);
  }

  /**
   * Hashes exactly the fields that equals compares, which keeps equal objects on equal hash codes.
   * A field added to one list must also be added to the other.
   */
  @Override
  public int hashCode() {
    // All these fields are mutable. Changing any of them after the object becomes a HashSet
    // element or HashMap key changes this value, and the entry can no longer be found.
    return Objects.hash(id, goodsType, batchNo, salesbillNo, attachmentName, invoiceNo, invoiceCode, invoiceType, paperDrewDate, invoiceSheet, amountWithTax, detailNum, senderRole, senderCompanyName, receiverCompanyName, receiverName, receiverTel, receiverAddr, receiverProvince, receiverCity, receiverDistrict, goodsOrig, goodsUrl, goodsCode, parcelId, goodsName, businessLgtStatus, businessSignTime, senderCompanyId, senderTaxNo, senderGroupId, senderOrgId, senderName, senderTel, senderAddr, receiverCompanyId, receiverTaxNo, receiverGroupId, receiverOrgId, receiverRemark, createUserId, createUserName, createTime, updateUserId, updateUserName, updateTime, remark);
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as the word null instead of failing on the toString call.
    if (o == null) {
      return "null";
    }
    // Only newlines gain indentation, which leaves the first line as it is. For example, the text
    // a, newline, b becomes a, newline, four spaces, b.
    return o.toString().replace("\n", "\n    ");
  }

}
