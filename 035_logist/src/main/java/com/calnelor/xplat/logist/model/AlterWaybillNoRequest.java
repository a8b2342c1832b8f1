/*
 * Carries the body of a request to change a parcel's waybill number: the parcel, the goods
 * affected (as IDs and as objects), the new courier details and number, a remark and a forced
 * flag. Jackson maps each field by its @JsonProperty name and leaves null fields out of its
 * output. The fluent methods and the plain setters write the same fields. equals, hashCode and
 * toString each cover all ten fields.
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
 * Under NON_NULL, goodsIds, goods and forced still appear in output by default, because they start
 * as empty lists and false rather than null.
 */
@ApiModel(description = "修改运单号请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlterWaybillNoRequest {
    /**
     * The getter's description gives 1 for not all selected and 2 for all selected; nothing here
     * checks the value.
     */
    @JsonProperty("isAllSelect")
    private Integer isAllSelect = null;

    @JsonProperty("parcelId")
    private Long parcelId = null;

    /**
     * Starts as an empty mutable list so addGoodsIdsItem can append without a null check;
     * goodsIds(null) or setGoodsIds(null) removes that guarantee.
     */
    @JsonProperty("goodsIds")
    private List<Long> goodsIds = new ArrayList<>();

    /**
     * Unlike goodsIds, goods has only a getter and setter, with no fluent or add-item method and
     * no Swagger description.
     */
    @JsonProperty("goods")
    private List<ReceiveGoodsObj> goods = new ArrayList<>();

    @JsonProperty("expressLogo")
    private String expressLogo = null;

    @JsonProperty("expressName")
    private String expressName = null;

    @JsonProperty("expressCode")
    private String expressCode = null;

    @JsonProperty("waybillNo")
    private String waybillNo = null;

    @JsonProperty("remark")
    private String remark = null;

    /**
     * Boxed Boolean defaulting to false; a setter call can still make it null, and a null value is
     * then omitted from JSON output.
     */
    @JsonProperty("forced")
    private Boolean forced = false;


    @JsonIgnore
    public AlterWaybillNoRequest isAllSelect(Integer isAllSelect) {
        this.isAllSelect = isAllSelect;
        return this;
    }

    /**
     * 是否全选(1-不全选，2-全选)
     *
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
    public AlterWaybillNoRequest parcelId(Long parcelId) {
        this.parcelId = parcelId;
        return this;
    }

    /**
     * 包裹Id
     *
     * @return parcelId
     **/
    @ApiModelProperty(value = "包裹ID")


    public Long getParcelId() {
        return parcelId;
    }

    public void setParcelId(Long parcelId) {
        this.parcelId = parcelId;
    }


    @JsonIgnore
    public AlterWaybillNoRequest goodsIds(List<Long> goodsIds) {
        this.goodsIds = goodsIds;
        return this;
    }

    /**
     * Appends to whatever list is current, so it throws if the list was replaced by null or by an
     * unmodifiable list.
     */
    public AlterWaybillNoRequest addGoodsIdsItem(Long goodsIdsItem) {
        this.goodsIds.add(goodsIdsItem);
        return this;
    }

    /**
     * 修改运单号的物品Id
     *
     * @return goodsIds
     **/
    @ApiModelProperty(value = "修改运单号的物品Id")


    public List<Long> getGoodsIds() {
        // Returns the live list rather than a copy, so changes made through it alter this request.
        return goodsIds;
    }

    public void setGoodsIds(List<Long> goodsIds) {
        this.goodsIds = goodsIds;
    }


    @JsonIgnore
    public AlterWaybillNoRequest expressLogo(String expressLogo) {
        this.expressLogo = expressLogo;
        return this;
    }

    /**
     * 快递公司Logo
     *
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
    public AlterWaybillNoRequest expressName(String expressName) {
        this.expressName = expressName;
        return this;
    }

    /**
     * 快递公司名称
     *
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
    public AlterWaybillNoRequest expressCode(String expressCode) {
        this.expressCode = expressCode;
        return this;
    }

    /**
     * 快递公司代码
     *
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
    public AlterWaybillNoRequest waybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
        return this;
    }

    /**
     * 运单号
     *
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
     * 备注
     *
     * @return remark
     **/
    @ApiModelProperty(value = "备注")


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ReceiveGoodsObj> getGoods() {
        return goods;
    }

    public void setGoods(List<ReceiveGoodsObj> goods) {
        this.goods = goods;
    }

    @ApiModelProperty(value = "是否强制")

    public Boolean getForced() {
        return forced;
    }

    public void setForced(Boolean forced) {
        this.forced = forced;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Because classes are compared with getClass, an instance of a subclass is never equal to
        // one of this class, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AlterWaybillNoRequest alterWaybillNoRequest = (AlterWaybillNoRequest) o;
        // Objects.equals treats two nulls as equal; the lists compare element by element, so goods
        // relies on ReceiveGoodsObj's own equals.
        return Objects.equals(this.isAllSelect, alterWaybillNoRequest.isAllSelect) &&
                Objects.equals(this.parcelId, alterWaybillNoRequest.parcelId) &&
                Objects.equals(this.goodsIds, alterWaybillNoRequest.goodsIds) &&
                Objects.equals(this.goods, alterWaybillNoRequest.goods) &&
                Objects.equals(this.expressLogo, alterWaybillNoRequest.expressLogo) &&
                Objects.equals(this.expressName, alterWaybillNoRequest.expressName) &&
                Objects.equals(this.expressCode, alterWaybillNoRequest.expressCode) &&
                Objects.equals(this.waybillNo, alterWaybillNoRequest.waybillNo) &&
                Objects.equals(this.remark, alterWaybillNoRequest.remark) &&
                Objects.equals(this.forced, alterWaybillNoRequest.forced);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, keeping the two consistent; changing
        // any field after storing the object in a hash-based collection changes its hash.
        return Objects.hash(isAllSelect, parcelId, goodsIds, goods, expressLogo, expressName, expressCode, waybillNo, remark, forced);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and lists use their own toString, so an
        // expressCode of ABC prints as expressCode='ABC'.
        return "AlterWaybillNoRequest{" +
                "isAllSelect=" + isAllSelect +
                ", parcelId=" + parcelId +
                ", goodsIds=" + goodsIds +
                ", goods=" + goods +
                ", expressLogo='" + expressLogo + '\'' +
                ", expressName='" + expressName + '\'' +
                ", expressCode='" + expressCode + '\'' +
                ", waybillNo='" + waybillNo + '\'' +
                ", remark='" + remark + '\'' +
                ", forced=" + forced +
                '}';
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first: "a\nb" becomes "a\n    b", while a null argument
        // yields the text null.
        return o.toString().replace("\n", "\n    ");
    }
}
