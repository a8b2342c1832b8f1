/*
 * Describes a monthly-settlement express card record, with Lombok's Data generating its accessors,
 * equals, hashCode and toString. The Bean Validation constraints mark which fields must be present
 * once a validator checks the object.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import lombok.Data;

@ApiModel(description = "月结卡")
@Data
public class MonthCard implements Serializable {

  @JsonProperty("tenantName")

  @ApiModelProperty(value = "租户名称", required = true)
  @NotBlank(message = "租户名称不能为空")
  @Size(max = 100)
  private String tenantName;

  /**
   * Size lets null through, so companyId and companyName are optional. Only the NotBlank fields
   * reject values that are null, empty or whitespace-only.
   */
  @JsonProperty("companyId")

  @ApiModelProperty("公司Id")
  @Size(max = 20)
  private String companyId;

  @JsonProperty("companyName")

  @ApiModelProperty("公司名称")
  @Size(max = 100)
  private String companyName;

  @JsonProperty("expressCode")

  @ApiModelProperty(value = "快递公司代码", required = true)
  @NotBlank(message = "快递公司代码不能为空")
  @Size(max = 20)
  private String expressCode;

  @JsonProperty("expressName")

  @ApiModelProperty(value = "快递公司名称", required = true)
  @NotBlank(message = "快递公司名称不能为空")
  @Size(max = 30)
  private String expressName;

  @JsonProperty("monthCardCode")

  @ApiModelProperty(value = "月结卡号", required = true)
  @NotBlank(message = "月结卡号不能为空")
  @Size(max = 20)
  private String monthCardCode;

  /**
   * No constraint applies here, so validation accepts any Integer, including null.
   */
  @JsonProperty("isDefault")

  @ApiModelProperty("是否默认")
  private Integer isDefault;

}
