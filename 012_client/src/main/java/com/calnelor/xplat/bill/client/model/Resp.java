/*
 * Reply envelope of the tracking lookup: a string response code plus an untyped value, both null
 * when absent from the JSON.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 物流服务响应
 */
@ApiModel(description = "物流服务响应")
public class Resp {
  @SerializedName("respCode")
  private String respCode = null;

  /**
   * Typed Object, so the payload arrives as generic maps or lists rather than as a model class.
   */
  @SerializedName("value")
  private Object value = null;

  @ApiModelProperty(value = "响应码")
  public String getRespCode() {
    return respCode;
  }

  public void setRespCode(String respCode) {
    this.respCode = respCode;
  }

  @ApiModelProperty(value = "响应内容")
  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
