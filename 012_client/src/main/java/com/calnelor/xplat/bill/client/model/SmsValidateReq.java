/*
 * Body for the SMS code check: the mobile number, the msgId returned by the matching send call,
 * and the user's code. It mirrors EmailValidateReq, with mobile in place of email.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 短信验证码校验请求
 */
@ApiModel(description = "短信验证码校验请求")
public class SmsValidateReq {
  @SerializedName("mobile")
  private String mobile = null;

  @SerializedName("msgId")
  private String msgId = null;

  /**
   * A String, so leading zeros in the code survive.
   */
  @SerializedName("code")
  private String code = null;

  @ApiModelProperty(value = "手机号")
  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  @ApiModelProperty(value = "消息id")
  public String getMsgId() {
    return msgId;
  }

  public void setMsgId(String msgId) {
    this.msgId = msgId;
  }

  @ApiModelProperty(value = "验证码")
  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }
}
