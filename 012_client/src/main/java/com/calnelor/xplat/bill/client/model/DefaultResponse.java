/*
 * Common envelope for the bill client's replies: a string code, a message, and an untyped result
 * that each endpoint fills with its own payload.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 统一响应
 */
@ApiModel(description = "统一响应")
public class DefaultResponse {
  /**
   * A String here, unlike the Integer code of AuthCodeResp.
   */
  @SerializedName("code")
  private String code = null;

  @SerializedName("message")
  private String message = null;

  /**
   * Typed Object, so Gson turns a JSON object into a map and a number such as 5 into 5.0; callers
   * cast or re-read it.
   */
  @SerializedName("result")
  private Object result = null;

  @ApiModelProperty(value = "响应码")
  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  @ApiModelProperty(value = "响应信息")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @ApiModelProperty(value = "响应结果")
  public Object getResult() {
    return result;
  }

  public void setResult(Object result) {
    this.result = result;
  }
}
