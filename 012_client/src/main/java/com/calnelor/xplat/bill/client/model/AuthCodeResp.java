/*
 * Holds the reply to a send call. Gson fills code and msgId from the JSON keys of the same names,
 * and a missing key leaves its field null.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 验证码/消息发送结果
 */
@ApiModel(description = "验证码/消息发送结果")
public class AuthCodeResp {
  /**
   * An Integer, so an absent code reads as null rather than 0.
   */
  @SerializedName("code")
  private Integer code = null;

  @SerializedName("msgId")
  private String msgId = null;

  @ApiModelProperty(value = "结果码，1为成功")
  public Integer getCode() {
    return code;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  @ApiModelProperty(value = "消息id，校验验证码时带回")
  public String getMsgId() {
    return msgId;
  }

  public void setMsgId(String msgId) {
    this.msgId = msgId;
  }
}
