/*
 * JSON body for the seal endpoint with two optional strings, the seal text and a Base64 image;
 * both start null and neither is checked here.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 印章上传请求
 */
@ApiModel(description = "印章上传请求")
public class SealUploadRequest {
  @SerializedName("sealBody")
  private String sealBody = null;

  /**
   * Holds the whole image encoded as text, so its size is about a third larger than the raw bytes.
   */
  @SerializedName("sealImageBase64")
  private String sealImageBase64 = null;

  @ApiModelProperty(value = "印章文字")
  public String getSealBody() {
    return sealBody;
  }

  public void setSealBody(String sealBody) {
    this.sealBody = sealBody;
  }

  @ApiModelProperty(value = "印章图片(BASE64)")
  public String getSealImageBase64() {
    return sealImageBase64;
  }

  public void setSealImageBase64(String sealImageBase64) {
    this.sealImageBase64 = sealImageBase64;
  }
}
