/*
 * Holds the parameters of a parcel query as a mutable JSON bean: status, side flag, waybill
 * number, sender and receiver names, phones and companies, a send-time range, express type,
 * express company code and goods code. Jackson maps each field through its @JsonProperty name. The
 * class-level NON_NULL rule leaves out any field that is still null, so unset parameters never
 * appear in the output JSON. The first eight fields can be set with either plain setters or fluent
 * methods that return the same object. The last five have setters only. equals, hashCode and
 * toString all cover the same thirteen fields.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 物流包裹查询参数对象
 */
@ApiModel(description = "物流包裹查询参数对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParcelRequestParam   {
    /**
     * Every field starts null and uses a boxed or reference type, so a parameter the caller never
     * set stays distinct from zero and is dropped from serialized JSON.
     */
    @JsonProperty("businessLgtStatus")
    private Integer businessLgtStatus = null;

    @JsonProperty("parcelFlag")
    private Integer parcelFlag = null;

    @JsonProperty("waybillNo")
    private String waybillNo = null;

    @JsonProperty("senderName")
    private String senderName = null;

    @JsonProperty("senderTel")
    private String senderTel = null;

    @JsonProperty("receiverName")
    private String receiverName = null;

    @JsonProperty("receiverTel")
    private String receiverTel = null;

    /**
     * The range is stored as a single MsTuple2 value, and this class does no order or bounds check
     * on its ends.
     */
    @JsonProperty("senderTimeScope")
    private MsTuple2 senderTimeScope = null;

    /**
     * This field and every field after it has only a get/set pair and no fluent method, so a
     * chained build has to fall back to setters for them.
     */
    @JsonProperty("senderCompanyName")
    private String senderCompanyName = null;

    @JsonProperty("receiverCompanyName")
    private String receiverCompanyName = null;

    @JsonProperty("expressType")
    private Integer expressType = null;

    @JsonProperty("expressCode")
    private String expressCode = null;

    @JsonProperty("goodsCode")
    private String goodsCode = null;

    @ApiModelProperty("物品编码")
    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    @JsonIgnore
    public ParcelRequestParam businessLgtStatus(Integer businessLgtStatus) {
        this.businessLgtStatus = businessLgtStatus;
        return this;
    }

    /**
     * 包裹状态(3-寄送中，4-异常，5-已签收)
     * @return businessLgtStatus
     **/
    @ApiModelProperty("包裹状态(3-寄送中，4-异常，5-已签收)")
    public Integer getBusinessLgtStatus() {
        return businessLgtStatus;
    }

    public void setBusinessLgtStatus(Integer businessLgtStatus) {
        this.businessLgtStatus = businessLgtStatus;
    }

    @JsonIgnore
    public ParcelRequestParam parcelFlag(Integer parcelFlag) {
        this.parcelFlag = parcelFlag;
        return this;
    }

    /**
     * 包裹标记(1-寄件方，2-收件方)
     * @return parcelFlag
     **/
    @ApiModelProperty("包裹标记(1-寄件方，2-收件方)")
    public Integer getParcelFlag() {
        return parcelFlag;
    }

    public void setParcelFlag(Integer parcelFlag) {
        this.parcelFlag = parcelFlag;
    }

    @JsonIgnore
    public ParcelRequestParam waybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
        return this;
    }

    /**
     * 快递单号
     * @return waybillNo
     **/
    @ApiModelProperty("快递单号")
    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    @JsonIgnore
    public ParcelRequestParam senderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    /**
     * 寄件方
     * @return senderName
     **/
    @ApiModelProperty("寄件方")
    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @JsonIgnore
    public ParcelRequestParam senderTel(String senderTel) {
        this.senderTel = senderTel;
        return this;
    }

    /**
     * 寄件方电话
     * @return senderTel
     **/
    @ApiModelProperty("寄件方电话")
    public String getSenderTel() {
        return senderTel;
    }

    public void setSenderTel(String senderTel) {
        this.senderTel = senderTel;
    }

    @JsonIgnore
    public ParcelRequestParam receiverName(String receiverName) {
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
    public ParcelRequestParam receiverTel(String receiverTel) {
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

    /**
     * Stores the reference it is given, so later changes to that MsTuple2 show through this object
     * and through its equals and hashCode.
     */
    @JsonIgnore
    public ParcelRequestParam senderTimeScope(MsTuple2 senderTimeScope) {
        this.senderTimeScope = senderTimeScope;
        return this;
    }

    /**
     * 寄件时间区间
     * @return senderTimeScope
     **/
    @ApiModelProperty("寄件时间区间")
    public MsTuple2 getSenderTimeScope() {
        return senderTimeScope;
    }

    public void setSenderTimeScope(MsTuple2 senderTimeScope) {
        this.senderTimeScope = senderTimeScope;
    }
    /**
     * 快递类型:1-在线下单，2-回填单号 3-自行送达
     * @return expressType
     **/
    @ApiModelProperty("快递类型:1-在线下单，2-回填单号 3-自行送达")
    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    /**
     * 快递公司编码
     * @return expressCode
     **/
    @ApiModelProperty("快递公司编码")
    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getSenderCompanyName() {
        return senderCompanyName;
    }

    public void setSenderCompanyName(String senderCompanyName) {
        this.senderCompanyName = senderCompanyName;
    }

    public String getReceiverCompanyName() {
        return receiverCompanyName;
    }

    public void setReceiverCompanyName(String receiverCompanyName) {
        this.receiverCompanyName = receiverCompanyName;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        // When both sides are the same instance, the method returns true before comparing any
        // field.
        if (this == o) {
            return true;
        }
        // Using getClass() instead of instanceof means an instance of a subclass never equals a
        // plain ParcelRequestParam, which keeps equals symmetric across the two.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ParcelRequestParam that = (ParcelRequestParam) o;
        // Objects.equals treats two nulls as equal, so two new objects with nothing set compare
        // equal. A single differing field, such as parcelFlag 1 against 2, makes the whole result
        // false.
        return Objects.equals(businessLgtStatus, that.businessLgtStatus) &&
               Objects.equals(parcelFlag, that.parcelFlag) &&
               Objects.equals(waybillNo, that.waybillNo) &&
               Objects.equals(senderName, that.senderName) &&
               Objects.equals(senderTel, that.senderTel) &&
               Objects.equals(receiverName, that.receiverName) &&
               Objects.equals(receiverTel, that.receiverTel) &&
               Objects.equals(senderTimeScope, that.senderTimeScope) &&
               Objects.equals(senderCompanyName, that.senderCompanyName) &&
               Objects.equals(receiverCompanyName, that.receiverCompanyName) &&
               Objects.equals(expressType, that.expressType) &&
               Objects.equals(expressCode, that.expressCode) &&
               Objects.equals(goodsCode, that.goodsCode);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the thirteen fields that equals compares, so equal objects give equal
        // hashes. Changing any field after the object is used as a HashMap key or HashSet element
        // changes its hash, and the lookup then misses it.
        return Objects.hash(businessLgtStatus, parcelFlag, waybillNo, senderName, senderTel, receiverName, receiverTel, senderTimeScope, senderCompanyName, receiverCompanyName, expressType, expressCode, goodsCode);
    }

    @Override
    public java.lang.String toString()  {
        // String fields are wrapped in single quotes, while the Integers and the time range are
        // not. A null string still prints in quotes, as waybillNo='null', whereas a null Integer
        // prints as businessLgtStatus=null.
        return "ParcelRequestParam{" +
                "businessLgtStatus=" + businessLgtStatus +
                ", parcelFlag=" + parcelFlag +
                ", waybillNo='" + waybillNo + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderTel='" + senderTel + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverTel='" + receiverTel + '\'' +
                ", senderTimeScope=" + senderTimeScope +
                ", senderCompanyName='" + senderCompanyName + '\'' +
                ", receiverCompanyName='" + receiverCompanyName + '\'' +
                ", expressType=" + expressType +
                ", expressCode='" + expressCode + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                '}';
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private java.lang.String toIndentedString(java.lang.Object o) {
        // For null, the method returns the literal text "null" instead of calling toString on a
        // null reference.
        if (o == null) {
            return "null";
        }
        // Each line break gains four spaces after it, so "a\nb" becomes "a\n    b". Text with no
        // line break comes back unchanged.
        return o.toString().replace("\n", "\n    ");
    }

}
