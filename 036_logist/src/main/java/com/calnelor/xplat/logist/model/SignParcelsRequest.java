/*
 * Carries the request body for signing a parcel. Jackson maps each field by its @JsonProperty
 * name, and Swagger documents the getters. Callers fill it through fluent methods, which set a
 * field and return this so calls chain, or through plain setters; both write the same fields. The
 * two goods-ID lists start empty so items can be appended at once, and equality and hashing cover
 * all six fields.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 签收包裹请求
 */
@ApiModel(description = "签收包裹请求")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class SignParcelsRequest {

    /**
     * Left null when not supplied; under NON_NULL inclusion a null value is dropped from
     * serialized JSON instead of being written as null.
     */
    @JsonProperty("isAllSelect")
    private Integer isAllSelect = null;

    @JsonProperty("parcelId")
    private Long parcelId = null;

    @JsonProperty("waybillNo")
    private String waybillNo = null;

    @JsonProperty("businessSignName")
    private String businessSignName = null;


    /**
     * Starts as an empty list so addSignedGoodsIdsItem works on a fresh object; it serializes as
     * [] unless replaced with null.
     */
    @JsonProperty("signedGoodsIds")
    private List<Long> signedGoodsIds = new ArrayList<Long>();

    @JsonProperty("notSignGoodsIds")
    private List<Long> notSignGoodsIds = new ArrayList<Long>();


    /**
     * 是否全选(1-不全选，2-全选)
     */
    @JsonIgnore
    
    public SignParcelsRequest isAllSelect(Integer isAllSelect) {
        this.isAllSelect = isAllSelect;
        return this;
    }

    @ApiModelProperty("是否全选(1-不全选，2-全选)")
    public Integer getIsAllSelect() {
        return isAllSelect;
    }

    public void setIsAllSelect(Integer isAllSelect) {
        this.isAllSelect = isAllSelect;
    }


    /**
     * 包裹ID
     */
    @JsonIgnore
    
    public SignParcelsRequest parcelId(Long parcelId) {
        this.parcelId = parcelId;
        return this;
    }

    @ApiModelProperty("包裹ID")
    public Long getParcelId() {
        return parcelId;
    }

    public void setParcelId(Long parcelId) {
        this.parcelId = parcelId;
    }


    /**
     * 运单号
     */
    @JsonIgnore

    public SignParcelsRequest waybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
        return this;
    }

    @ApiModelProperty("运单号")
    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }


    /**
     * 已签收物品ids
     */
    @JsonIgnore
    
    public SignParcelsRequest signedGoodsIds(List<Long> signedGoodsIds) {
        // Stores the caller's list itself, not a copy, so later changes to that list show up here;
        // passing null makes a later addSignedGoodsIdsItem throw NullPointerException.
        this.signedGoodsIds = signedGoodsIds;
        return this;
    }

    public SignParcelsRequest addSignedGoodsIdsItem(Long signedGoodsIdsItem) {
        // Appends to whichever list is current, including one handed in earlier; duplicate IDs are
        // kept.
        this.signedGoodsIds.add(signedGoodsIdsItem);
        return this;
    }

    @ApiModelProperty("已签收物品ids")
    public List<Long> getSignedGoodsIds() {
        return signedGoodsIds;
    }

    public void setSignedGoodsIds(List<Long> signedGoodsIds) {
        this.signedGoodsIds = signedGoodsIds;
    }


    /**
     * 未签收物品ids
     */
    @JsonIgnore
    
    public SignParcelsRequest notSignGoodsIds(List<Long> notSignGoodsIds) {
        // Same reference-keeping rule as signedGoodsIds: the given list is stored as is.
        this.notSignGoodsIds = notSignGoodsIds;
        return this;
    }

    public SignParcelsRequest addNotSignGoodsIdsItem(Long notSignGoodsIdsItem) {
        this.notSignGoodsIds.add(notSignGoodsIdsItem);
        return this;
    }

    @ApiModelProperty("未签收物品ids")
    public List<Long> getNotSignGoodsIds() {
        return notSignGoodsIds;
    }

    public void setNotSignGoodsIds(List<Long> notSignGoodsIds) {
        this.notSignGoodsIds = notSignGoodsIds;
    }

    @ApiModelProperty("签收人")
    public String getBusinessSignName() {
        return businessSignName;
    }

    public void setBusinessSignName(String businessSignName) {
        this.businessSignName = businessSignName;
    }




    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain SignParcelsRequest.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SignParcelsRequest signParcelsRequest = (SignParcelsRequest) o;
        // Objects.equals counts two nulls as equal; the lists compare element by element in order,
        // so [1, 2] and [2, 1] differ.
        return Objects.equals(this.isAllSelect, signParcelsRequest.isAllSelect)
                &&Objects.equals(this.parcelId, signParcelsRequest.parcelId)
                        &&Objects.equals(this.waybillNo, signParcelsRequest.waybillNo)
                        &&Objects.equals(this.businessSignName, signParcelsRequest.businessSignName)
                &&Objects.equals(this.signedGoodsIds, signParcelsRequest.signedGoodsIds)
                &&Objects.equals(this.notSignGoodsIds, signParcelsRequest.notSignGoodsIds)
                ;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal requests give equal hash
        // codes.
        return Objects.hash(isAllSelect,parcelId,waybillNo,businessSignName,signedGoodsIds,notSignGoodsIds );
    }

    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so a nested multi-line value stays
        // aligned under its field name. For example, "a\nb" becomes "a\n    b", and null yields
        // the text "null".
        return o.toString().replace("\n", "\n    ");
    }

}
