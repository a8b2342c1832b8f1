/*
 * Body for the email code check: the address, the msgId from the earlier AuthCodeResp, and the
 * code the user typed, all as strings under JSON keys that match the field names.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 邮件验证码校验请求
 */
@ApiModel(description = "邮件验证码校验请求")
public class EmailValidateReq {
  @SerializedName("email")
  private String email = null;

  @SerializedName("msgId")
  private String msgId = null;

  /**
   * A String, so a code with leading zeros such as 012345 keeps them.
   */
  @SerializedName("code")
  private String code = null;

  @ApiModelProperty(value = "邮箱")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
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
