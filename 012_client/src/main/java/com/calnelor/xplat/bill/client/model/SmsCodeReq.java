/*
 * Body for requesting an SMS verification code: the target mobile, a template code, an optional
 * extension number and validity, and a tenant id. Gson writes each field under its own name, and
 * unset fields stay null.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 短信验证码请求
 */
@ApiModel(description = "短信验证码请求")
public class SmsCodeReq {
  /**
   * A boxed Integer, so leaving it unset gives null rather than 0.
   */
  @SerializedName("expireTime")
  private Integer expireTime = null;

  @SerializedName("extno")
  private String extno = null;

  @SerializedName("mobile")
  private String mobile = null;

  @SerializedName("templateCode")
  private String templateCode = null;

  /**
   * A Long here, while the path tenantId in SmsMessageApi is a String; the client does not fill
   * one from the other.
   */
  @SerializedName("tenantId")
  private Long tenantId = null;

  @ApiModelProperty(value = "有效时间")
  public Integer getExpireTime() {
    return expireTime;
  }

  public void setExpireTime(Integer expireTime) {
    this.expireTime = expireTime;
  }

  @ApiModelProperty(value = "扩展号")
  public String getExtno() {
    return extno;
  }

  public void setExtno(String extno) {
    this.extno = extno;
  }

  @ApiModelProperty(value = "手机号")
  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  @ApiModelProperty(value = "模板编码")
  public String getTemplateCode() {
    return templateCode;
  }

  public void setTemplateCode(String templateCode) {
    this.templateCode = templateCode;
  }

  @ApiModelProperty(value = "租户id")
  public Long getTenantId() {
    return tenantId;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }
}
