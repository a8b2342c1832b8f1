/*
 * Holds the tracking result for one waybill: a status code and its description, a separate status,
 * the express company, a remark and an ordered list of trace entries. Jackson binds it with null
 * fields omitted. Values arrive through setters, through fluent methods that return this, or
 * through addFullTraceDetailItem, and equals, hashCode and toString all use the same eight fields.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TrackResponseResult {
    @JsonProperty("waybillNo")
    private String waybillNo = null;

    @JsonProperty("logisticsStatus")
    private String logisticsStatus = null;

    @JsonProperty("logisticsStatusDesc")
    private String logisticsStatusDesc = null;

    /**
     * status has neither a fluent method nor a Swagger description, unlike logisticsStatus.
     */
    @JsonProperty("status")
    private String status = null;
    private String expressCode;
    private String expressName;

    private String remark;

    @ApiModelProperty("快递公司编号")
    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    @ApiModelProperty("快递公司")
    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    @ApiModelProperty("备注")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Starts empty so addFullTraceDetailItem can append directly, and under NON_NULL an empty list
     * still serializes as []; setting it to null removes it from output and makes the next append
     * throw NullPointerException.
     */
    @JsonProperty("fullTraceDetail")
  private List<TraceDetail> fullTraceDetail = new ArrayList<>();


  @JsonIgnore
  public TrackResponseResult waybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
    return this;
  }

   /**
   * 快递单号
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
   * @return logisticsStatusDesc
  **/
  @ApiModelProperty(value = "物流状态描述")

  public String getLogisticsStatusDesc() {
    return logisticsStatusDesc;
  }

  public void setLogisticsStatusDesc(String logisticsStatusDesc) {
    this.logisticsStatusDesc = logisticsStatusDesc;
  }

  /**
   * Stores the given list reference itself, not a copy, so the caller's later edits show through
   * here.
   */
  @JsonIgnore
  public TrackResponseResult fullTraceDetail(List<TraceDetail> fullTraceDetail) {
    this.fullTraceDetail = fullTraceDetail;
    return this;
  }

  /**
   * Entries keep the order in which they are added, and duplicates are kept.
   */
  public TrackResponseResult addFullTraceDetailItem(TraceDetail fullTraceDetailItem) {
    this.fullTraceDetail.add(fullTraceDetailItem);
    return this;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

   /**
   * Get fullTraceDetail
   * @return fullTraceDetail
  **/
  @ApiModelProperty(value = "")

  public List<TraceDetail> getFullTraceDetail() {
    return fullTraceDetail;
  }

  public void setFullTraceDetail(List<TraceDetail> fullTraceDetail) {
    this.fullTraceDetail = fullTraceDetail;
  }


  /**
   * Requires the same runtime class, then compares all eight fields through Objects.equals;
   * fullTraceDetail compares element by element in order.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TrackResponseResult that = (TrackResponseResult) o;
    return Objects.equals(waybillNo, that.waybillNo) &&
            Objects.equals(logisticsStatus, that.logisticsStatus) &&
            Objects.equals(logisticsStatusDesc, that.logisticsStatusDesc) &&
            Objects.equals(status, that.status) &&
            Objects.equals(expressCode, that.expressCode) &&
            Objects.equals(expressName, that.expressName) &&
            Objects.equals(remark, that.remark) &&
            Objects.equals(fullTraceDetail, that.fullTraceDetail);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal results get equal hashes.
    return Objects.hash(waybillNo, logisticsStatus, logisticsStatusDesc, status, expressCode, expressName, remark, fullTraceDetail);
  }

  @Override
  public String toString() {
    // status prints without quotes while the other strings are quoted, so a null status shows as
    // null and a null waybillNo as 'null'.
    return "TrackResponseResult{" +
            "waybillNo='" + waybillNo + '\'' +
            ", logisticsStatus='" + logisticsStatus + '\'' +
            ", logisticsStatusDesc='" + logisticsStatusDesc + '\'' +
            ", status=" + status +
            ", expressCode='" + expressCode + '\'' +
            ", expressName='" + expressName + '\'' +
            ", remark='" + remark + '\'' +
            ", fullTraceDetail=" + fullTraceDetail +
            '}';
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null argument yields the text null; otherwise four spaces follow each newline, so "x\ny"
    // becomes "x\n    y".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
