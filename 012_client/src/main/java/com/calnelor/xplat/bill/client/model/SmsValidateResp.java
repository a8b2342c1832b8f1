/*
 * Result of a code check: one Boolean field that Gson fills through the field itself, not through
 * isCheck. A missing key leaves null, which throws NullPointerException when unboxed.
 */
package com.calnelor.xplat.bill.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 验证码校验结果
 */
@ApiModel(description = "验证码校验结果")
public class SmsValidateResp {
  @SerializedName("check")
  private Boolean check = null;

  @ApiModelProperty(value = "是否通过")
  public Boolean isCheck() {
    return check;
  }

  public void setCheck(Boolean check) {
    this.check = check;
  }
}
