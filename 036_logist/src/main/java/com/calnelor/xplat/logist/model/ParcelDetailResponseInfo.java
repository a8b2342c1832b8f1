/*
 * Response model pairing a list of goods items with their summary counts; Jackson binds the JSON
 * keys goods and goodsCount to the two fields, and equality, hashing and the text form are written
 * by hand over both fields.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * 包裹详情信息
 */
@ApiModel(description = "包裹详情信息")
public class ParcelDetailResponseInfo {

    /**
     * 物品列表
     */
    @JsonProperty("goods")
    private List<GoodsItemInfo> goods = null;

    /**
     * 物品统计
     */
    @JsonProperty("goodsCount")
    private GoodsCountInfo goodsCount = null;

    /**
     * Swagger descriptions sit on the getters rather than the fields, and both fields start null
     * until a setter or Jackson fills them.
     */
    @ApiModelProperty("物品列表")
    public List<GoodsItemInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsItemInfo> goods) {
        this.goods = goods;
    }

    @ApiModelProperty("物品统计")
    public GoodsCountInfo getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(GoodsCountInfo goodsCount) {
        this.goodsCount = goodsCount;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        // Comparing getClass means a subclass instance never equals this class; Objects.equals
        // treats two null fields as equal and compares lists element by element.
        if(o == null || getClass() != o.getClass()) return false;
        ParcelDetailResponseInfo that = (ParcelDetailResponseInfo) o;
        return Objects.equals(goods, that.goods) &&
                Objects.equals(goodsCount, that.goodsCount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(goods, goodsCount);
    }

    @Override
    public String toString() {
        return "ParcelDetailResponseInfo{" +
                "goods=" + goods +
                ", goodsCount=" + goodsCount +
                '}';
    }
}
