/*
 * Body for sending one templated SMS: the mobile, a template code, the template parameters as a
 * JSON string, and a tenant id.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 短信发送请求
 */
@ApiModel(description = "短信发送请求")
public class SmsMessageReq {
  @SerializedName("mobile")
  private String mobile = null;

  @SerializedName("templateCode")
  private String templateCode = null;

  /**
   * A String holding JSON, not a nested object, so the caller serializes the parameters first;
   * Gson then writes it as one quoted, escaped string inside the body.
   */
  @SerializedName("templateParamJson")
  private String templateParamJson = null;

  /**
   * The same Long tenant field as in SmsCodeReq, independent of the path tenantId.
   */
  @SerializedName("tenantId")
  private Long tenantId = null;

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

  @ApiModelProperty(value = "模板参数(JSON)")
  public String getTemplateParamJson() {
    return templateParamJson;
  }

  public void setTemplateParamJson(String templateParamJson) {
    this.templateParamJson = templateParamJson;
  }

  @ApiModelProperty(value = "租户id")
  public Long getTenantId() {
    return tenantId;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }
}
