/*
 * Request body for sending one email: recipient, subject and content strings that Gson writes
 * under the same JSON keys. Any field left unset stays null.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 邮件发送请求
 */
@ApiModel(description = "邮件发送请求")
public class EmailContentReq {
  @SerializedName("email")
  private String email = null;

  @SerializedName("subject")
  private String subject = null;

  /**
   * The content is sent as given; nothing here escapes or formats it.
   */
  @SerializedName("content")
  private String content = null;

  @ApiModelProperty(value = "收件邮箱")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  @ApiModelProperty(value = "邮件主题")
  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  @ApiModelProperty(value = "邮件内容")
  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }
}
