/*
 * Read-only company view, implemented by Company: company id, tax number, org id, org code and
 * company name, each documented for Swagger.
 */
package com.calnelor.xplat.bill.security.domain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "公司信息")
public interface ICompany {
    @ApiModelProperty("公司id")
    long getCompanyId();

    @ApiModelProperty("税号")
    String getTaxNum();

    @ApiModelProperty("组织id")
    long getOrgId();

    @ApiModelProperty("组织代码")
    String getOrgCode();

    @ApiModelProperty("公司名称")
    String getCompanyName();
}
