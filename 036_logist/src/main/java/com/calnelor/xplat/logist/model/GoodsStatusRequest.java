/*
 * Holds the JSON body of a request made of a goods query parameter, an all-select flag, a cancel
 * flag and a list of record keys. Jackson reads and writes each field under its @JsonProperty
 * name, and the class-level NON_NULL rule leaves null fields out of the output. Callers fill the
 * object either with the chained fluent methods, which return this, or with the plain setters;
 * both write the same fields. equals, hashCode and toString all cover the same four fields.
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
 * 无需寄送请求
 */
@ApiModel(description = "无需寄送请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsStatusRequest {
    @JsonProperty("goodsRequestParam")
    private GoodsRequestParam goodsRequestParam = null;

    /**
     * Per its Swagger text, 1 means not all selected and 2 means all selected; nothing in this
     * class checks the value, so any Integer or null is kept.
     */
    @JsonProperty("isAllSelect")
    private Integer isAllSelect = null;

    /**
     * Per its Swagger text, 1 means do not cancel and 2 means confirm the logistics cancel; like
     * isAllSelect, no range is enforced here.
     */
    @JsonProperty("isCancel")
    private Integer isCancel = null;

    /**
     * Starts as an empty list, so a fresh request writes id as [] rather than omitting it; only an
     * explicit null drops it under NON_NULL.
     */
    @JsonProperty("id")
    private List<Long> id = new ArrayList<>();

    @JsonIgnore
    public GoodsStatusRequest goodsRequestParam(GoodsRequestParam goodsRequestParam) {
        this.goodsRequestParam = goodsRequestParam;
        return this;
    }

    /**
     * Get goodsRequestParam
     * @return goodsRequestParam
    **/
    @ApiModelProperty(value = "物流物品查询参数")
    public GoodsRequestParam getGoodsRequestParam() {
        return goodsRequestParam;
    }

    public void setGoodsRequestParam(GoodsRequestParam goodsRequestParam) {
        this.goodsRequestParam = goodsRequestParam;
    }

    @JsonIgnore
    public GoodsStatusRequest isAllSelect(Integer isAllSelect) {
        this.isAllSelect = isAllSelect;
        return this;
    }

    /**
     * 是否全选(1-不全选，2-全选)
     * @return isAllSelect
    **/
    @ApiModelProperty(value = "是否全选(1-不全选，2-全选)")
    public Integer getIsAllSelect() {
        return isAllSelect;
    }

    public void setIsAllSelect(Integer isAllSelect) {
        this.isAllSelect = isAllSelect;
    }

    @JsonIgnore
    public GoodsStatusRequest isCancel(Integer isCancel) {
        this.isCancel = isCancel;
        return this;
    }

    /**
     * 是否取消(1-不取消，2-确认取消物流)
     * @return isCancel
    **/
    @ApiModelProperty(value = "是否取消(1-不取消，2-确认取消物流)")
    public Integer getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(Integer isCancel) {
        this.isCancel = isCancel;
    }

    @JsonIgnore
    public GoodsStatusRequest id(List<Long> id) {
        // Keeps the caller's list itself, not a copy, so later addIdItem calls also change the
        // list the caller holds.
        this.id = id;
        return this;
    }

    public GoodsStatusRequest addIdItem(Long idItem) {
        // Appends to whatever list id currently holds; after id(null) or setId(null) this throws
        // NullPointerException.
        this.id.add(idItem);
        return this;
    }

    @ApiModelProperty(value = "每条数据的主键")
    public List<Long> getId() {
        return id;
    }

    public void setId(List<Long> id) {
        this.id = id;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance is never equal
        // to a plain GoodsStatusRequest, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GoodsStatusRequest cancelSendGoodsRequest = (GoodsStatusRequest) o;
        return Objects.equals(this.goodsRequestParam, cancelSendGoodsRequest.goodsRequestParam) &&
                Objects.equals(this.isAllSelect, cancelSendGoodsRequest.isAllSelect) &&
                Objects.equals(this.isCancel, cancelSendGoodsRequest.isCancel) &&
                Objects.equals(this.id, cancelSendGoodsRequest.id);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal requests share a hash code; the id
        // list's hash depends on element order, as its equality does.
        return Objects.hash(goodsRequestParam, isAllSelect, isCancel, id);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GoodsStatusRequest {\n");
        sb.append("    goodsRequestParam: ").append(toIndentedString(goodsRequestParam)).append("\n");
        sb.append("    isAllSelect: ").append(toIndentedString(isAllSelect)).append("\n");
        sb.append("    isCancel: ").append(toIndentedString(isCancel)).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
        // Indents every line after the first by four spaces, so a nested value whose text is
        // "a\nb" prints as "a\n    b" and sits under its field name.
        return o.toString().replace("\n", "\n    ");
    }
}
