/*
 * Holds one parcel's entry in a merge-send response: a summary object, the list of item details in
 * that parcel and the parcel's key. Jackson maps each field under its @JsonProperty name and drops
 * null fields through the class-level NON_NULL rule. The object is built either through the
 * chained fluent methods, which return this, or through the setters, which write the same fields.
 * equals, hashCode and toString each use all three fields.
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
 * 合并寄送请求响应信息
 */
@ApiModel(description = "合并寄送请求响应信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MergeSendGoodsResponseInfo {
    @JsonProperty("goodsCountInfo")
    private GoodsCountInfo goodsCountInfo = null;

    /**
     * Defaults to an empty list, so an entry with no items still serializes goodsItemInfo as []
     * unless it is set to null.
     */
    @JsonProperty("goodsItemInfo")
    private List<GoodsItemInfo> goodsItemInfo = new ArrayList<>();

    @JsonProperty("parcelId")
    private String parcelId = null;

    @JsonIgnore
    public MergeSendGoodsResponseInfo goodsCountInfo(GoodsCountInfo goodsCountInfo) {
        this.goodsCountInfo = goodsCountInfo;
        return this;
    }

    /**
     * Get goodsCountInfo
     * @return goodsCountInfo
    **/
    @ApiModelProperty(value = "包裹物品汇总信息")
    public GoodsCountInfo getGoodsCountInfo() {
        return goodsCountInfo;
    }

    public void setGoodsCountInfo(GoodsCountInfo goodsCountInfo) {
        this.goodsCountInfo = goodsCountInfo;
    }

    @JsonIgnore
    public MergeSendGoodsResponseInfo goodsItemInfo(List<GoodsItemInfo> goodsItemInfo) {
        // Stores the given list by reference, so the caller and this object share it and later
        // changes on either side show in both.
        this.goodsItemInfo = goodsItemInfo;
        return this;
    }

    public MergeSendGoodsResponseInfo addGoodsItemInfoItem(GoodsItemInfo goodsItemInfoItem) {
        // Adds to the current list; if goodsItemInfo was set to null this throws
        // NullPointerException.
        this.goodsItemInfo.add(goodsItemInfoItem);
        return this;
    }

    /**
     * 包裹里面的物品明细
     * @return goodsItemInfo
    **/
    @ApiModelProperty(value = "包裹里面的物品明细")
    public List<GoodsItemInfo> getGoodsItemInfo() {
        // Returns the live list, so a caller that changes it also changes this object's equals and
        // hashCode results.
        return goodsItemInfo;
    }

    public void setGoodsItemInfo(List<GoodsItemInfo> goodsItemInfo) {
        this.goodsItemInfo = goodsItemInfo;
    }

    @JsonIgnore
    public MergeSendGoodsResponseInfo parcelId(String parcelId) {
        this.parcelId = parcelId;
        return this;
    }

    /**
     * 包裹唯一标识
     * @return parcelId
    **/
    @ApiModelProperty(value = "包裹唯一标识")
    public String getParcelId() {
        return parcelId;
    }

    public void setParcelId(String parcelId) {
        this.parcelId = parcelId;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass so only objects of exactly this class can be equal, keeping the comparison
        // symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MergeSendGoodsResponseInfo mergeSendGoodsResponseInfo = (MergeSendGoodsResponseInfo) o;
        return Objects.equals(this.goodsCountInfo, mergeSendGoodsResponseInfo.goodsCountInfo) &&
                Objects.equals(this.goodsItemInfo, mergeSendGoodsResponseInfo.goodsItemInfo) &&
                Objects.equals(this.parcelId, mergeSendGoodsResponseInfo.parcelId);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so two equal entries always hash alike; an entry
        // with nulls still hashes because Objects.hash accepts null values.
        return Objects.hash(goodsCountInfo, goodsItemInfo, parcelId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MergeSendGoodsResponseInfo {\n");
        sb.append("    goodsCountInfo: ").append(toIndentedString(goodsCountInfo)).append("\n");
        // The list prints as "[x, y]" from each item's toString, and any line breaks inside those
        // items get the extra four-space indent.
        sb.append("    goodsItemInfo: ").append(toIndentedString(goodsItemInfo)).append("\n");
        sb.append("    parcelId: ").append(toIndentedString(parcelId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
