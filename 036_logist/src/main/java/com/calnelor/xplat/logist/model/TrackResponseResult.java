/*
 * Jackson-serialised tracking result for one waybill, holding its number, status code and
 * description, carrier code and name, a remark, and an ordered list of trace entries. Callers fill
 * it either with plain setters or with fluent methods that return this for chaining, and add trace
 * entries one at a time through addFullTraceDetailItem. Equality, hashing and toString all use the
 * same four fields: waybill number, both status fields and the trace list; carrier code, carrier
 * name and remark are left out of all three.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Null fields are dropped from the JSON output, but the trace list starts as an empty list and so
 * is written as an empty array unless it is set to null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TrackResponseResult {
    @JsonProperty("waybillNo")
    private String waybillNo = null;

    @JsonProperty("logisticsStatus")
    private String logisticsStatus = null;

    @JsonProperty("logisticsStatusDesc")
    private String logisticsStatusDesc = null;

    /**
     * These three fields have no field-level JSON annotation, so Jackson reaches them through
     * their public getters and setters.
     */
    private String expressCode;
    private String expressName;
    private String remark;

    @ApiModelProperty(value = "快递公司编号")
    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    @ApiModelProperty(value = "快递公司")
    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    @ApiModelProperty(value = "备注")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Starts non-null so addFullTraceDetailItem works on a fresh instance without a setter call
     * first.
     */
    @JsonProperty("fullTraceDetail")
    private List<TraceDetail> fullTraceDetail = new ArrayList<TraceDetail>();

    @JsonIgnore
    public TrackResponseResult waybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
        return this;
    }

    /**
     * 快递单号
     *
     * @return waybillNo
     **/
    @ApiModelProperty(value = "快递单号")
    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    @JsonIgnore
    public TrackResponseResult logisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
        return this;
    }

    /**
     * 物流状态
     *
     * @return logisticsStatus
     **/
    @ApiModelProperty(value = "物流状态")
    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    @JsonIgnore
    public TrackResponseResult logisticsStatusDesc(String logisticsStatusDesc) {
        this.logisticsStatusDesc = logisticsStatusDesc;
        return this;
    }

    /**
     * 物流状态描述
     *
     * @return logisticsStatusDesc
     **/
    @ApiModelProperty(value = "物流状态描述")
    public String getLogisticsStatusDesc() {
        return logisticsStatusDesc;
    }

    public void setLogisticsStatusDesc(String logisticsStatusDesc) {
        this.logisticsStatusDesc = logisticsStatusDesc;
    }

    @JsonIgnore
    public TrackResponseResult fullTraceDetail(List<TraceDetail> fullTraceDetail) {
        // Stores the caller's list itself, so later changes made through either reference are seen
        // by both.
        this.fullTraceDetail = fullTraceDetail;
        return this;
    }

    /**
     * Appends to whichever list is currently held: after setting null this throws
     * NullPointerException, and an unmodifiable list rejects the add.
     */
    public TrackResponseResult addFullTraceDetailItem(TraceDetail fullTraceDetailItem) {
        this.fullTraceDetail.add(fullTraceDetailItem);
        return this;
    }

    /**
     * Get fullTraceDetail
     *
     * @return fullTraceDetail
     **/
    @ApiModelProperty(value = "")
    public List<TraceDetail> getFullTraceDetail() {
        return fullTraceDetail;
    }

    public void setFullTraceDetail(List<TraceDetail> fullTraceDetail) {
        this.fullTraceDetail = fullTraceDetail;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class match, so an instance of a subclass never equals a base instance
        // even when all fields match.
        if (((o == null) || (getClass() != o.getClass()))) {
            return false;
        }
        TrackResponseResult lgtResultResponseResult = (TrackResponseResult) o;
        // List equality is element by element and depends on order, so the same trace entries in a
        // different order make two results unequal.
        return Objects.equals(this.waybillNo, lgtResultResponseResult.waybillNo) &&
                Objects.equals(this.logisticsStatus, lgtResultResponseResult.logisticsStatus) &&
            Objects.equals(this.logisticsStatusDesc, lgtResultResponseResult.logisticsStatusDesc) &&
            Objects.equals(this.fullTraceDetail, lgtResultResponseResult.fullTraceDetail);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal objects always get equal hash
        // codes.
        return Objects.hash(waybillNo, logisticsStatus, logisticsStatusDesc, fullTraceDetail);
    }


    @Override
    public String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("class TrackResponseResult {\n");

        sb.append("    waybillNo: ").append(toIndentedString(waybillNo)).append("\n");
        sb.append("    logisticsStatus: ").append(toIndentedString(logisticsStatus)).append("\n");
        sb.append("    logisticsStatusDesc: ").append(toIndentedString(logisticsStatusDesc)).
            append("\n");
        // Every trace entry's own toString is passed through toIndentedString, so lines inside
        // each entry line up under this block.
        sb.append("    fullTraceDetail: ").append(toIndentedString(fullTraceDetail)).append("\n");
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
        // For example "a\nb" becomes "a\n    b": the first line stays as it is and each later line
        // gains four spaces.
        return o.toString().replace("\n", "\n    ");
    }
}
