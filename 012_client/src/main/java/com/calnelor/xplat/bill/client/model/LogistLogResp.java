/*
 * One parcel's tracking state as Gson reads it: waybill and carrier identification, a status code
 * with its description, and an untyped trace detail. It holds no logic; every field starts null,
 * and each getter returns whatever was set or read.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 物流轨迹
 */
@ApiModel(description = "物流轨迹")
public class LogistLogResp {
  @SerializedName("waybillNo")
  private String waybillNo = null;

  /**
   * Uses the same key name as the expressCode query parameter of the tracking lookup.
   */
  @SerializedName("expressCode")
  private String expressCode = null;

  @SerializedName("expressName")
  private String expressName = null;

  /**
   * Status and description are separate strings; nothing here keeps them consistent.
   */
  @SerializedName("logisticsStatus")
  private String logisticsStatus = null;

  @SerializedName("logisticsStatusDesc")
  private String logisticsStatusDesc = null;

  /**
   * Typed Object, so Gson delivers the trace as maps and lists, with numbers as doubles, that
   * callers must walk themselves.
   */
  @SerializedName("fullTraceDetail")
  private Object fullTraceDetail = null;

  @ApiModelProperty(value = "快递单号")
  public String getWaybillNo() {
    return waybillNo;
  }

  public void setWaybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
  }

  @ApiModelProperty(value = "快递公司编码")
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

  @ApiModelProperty(value = "物流状态")
  public String getLogisticsStatus() {
    return logisticsStatus;
  }

  public void setLogisticsStatus(String logisticsStatus) {
    this.logisticsStatus = logisticsStatus;
  }

  @ApiModelProperty(value = "物流状态描述")
  public String getLogisticsStatusDesc() {
    return logisticsStatusDesc;
  }

  public void setLogisticsStatusDesc(String logisticsStatusDesc) {
    this.logisticsStatusDesc = logisticsStatusDesc;
  }

  @ApiModelProperty(value = "轨迹明细")
  public Object getFullTraceDetail() {
    return fullTraceDetail;
  }

  public void setFullTraceDetail(Object fullTraceDetail) {
    this.fullTraceDetail = fullTraceDetail;
  }
}
