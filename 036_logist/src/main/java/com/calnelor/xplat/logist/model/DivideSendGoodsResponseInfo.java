/*
 * Mutable response bean for one parcel in a split shipment, holding a parcel id, a goods summary
 * and the list of goods items. Each field can be set through a plain setter or through a fluent
 * method that returns this for chaining. @JsonInclude(NON_NULL) drops null fields from the JSON
 * output. equals, hashCode and toString all use the same three fields.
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
 * 分开寄送请求响应信息
 **/

@ApiModel(description = "分开寄送请求响应信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DivideSendGoodsResponseInfo {

  @JsonProperty("goodsCountInfo")
  private GoodsCountInfo goodsCountInfo = null;

  /**
   * Starts as an empty list so addGoodsItemInfoItem works without setup, and because it is
   * non-null it serializes as [] rather than being omitted.
   */
  @JsonProperty("goodsItemInfo")
  private List<GoodsItemInfo> goodsItemInfo = new ArrayList<>();

  @JsonProperty("parcelId")
  private String parcelId = null;

  @JsonIgnore
  public DivideSendGoodsResponseInfo goodsCountInfo(GoodsCountInfo goodsCountInfo) {
    this.goodsCountInfo = goodsCountInfo;
    return this;
  }


  @ApiModelProperty("包裹物品汇总信息")
  public GoodsCountInfo getGoodsCountInfo() {
    return goodsCountInfo;
  }

  public void setGoodsCountInfo(GoodsCountInfo goodsCountInfo) {
    this.goodsCountInfo = goodsCountInfo;
  }

  @JsonIgnore
  public DivideSendGoodsResponseInfo goodsItemInfo(List<GoodsItemInfo> goodsItemInfo) {
    this.goodsItemInfo = goodsItemInfo;
    return this;
  }

  /**
   * Appends to whatever list is currently held, so that list must be non-null and mutable: a null
   * list throws NullPointerException and a fixed-size one throws UnsupportedOperationException.
   */
  public DivideSendGoodsResponseInfo addGoodsItemInfoItem(GoodsItemInfo goodsItemInfoItem) {
    this.goodsItemInfo.add(goodsItemInfoItem);
    return this;
  }

  @ApiModelProperty("包裹里面的物品明细")
  public List<GoodsItemInfo> getGoodsItemInfo() {
    return goodsItemInfo;
  }

  public void setGoodsItemInfo(List<GoodsItemInfo> goodsItemInfo) {
    this.goodsItemInfo = goodsItemInfo;
  }

  @JsonIgnore
  public DivideSendGoodsResponseInfo parcelId(String parcelId) {
    this.parcelId = parcelId;
    return this;
  }


  @ApiModelProperty("包裹唯一标识")
  public String getParcelId() {
    return parcelId;
  }

  public void setParcelId(String parcelId) {
    this.parcelId = parcelId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals an instance of
    // this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DivideSendGoodsResponseInfo divideSendGoodsResponseInfo = (DivideSendGoodsResponseInfo) o;
    // List equality goes element by element in order, so the same items in another order make the
    // objects unequal.
    return Objects.equals(this.goodsCountInfo, divideSendGoodsResponseInfo.goodsCountInfo) &&
        Objects.equals(this.goodsItemInfo, divideSendGoodsResponseInfo.goodsItemInfo) &&
        Objects.equals(this.parcelId, divideSendGoodsResponseInfo.parcelId);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields compared in equals, which keeps equal objects on equal hashes.
    return Objects.hash(goodsCountInfo, goodsItemInfo, parcelId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DivideSendGoodsResponseInfo {\n");

    sb.append("    goodsCountInfo: ").append(toIndentedString(goodsCountInfo)).append("\n");
    sb.append("    goodsItemInfo: ").append(toIndentedString(goodsItemInfo)).append("\n");
    sb.append("    parcelId: ").append(toIndentedString(parcelId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
