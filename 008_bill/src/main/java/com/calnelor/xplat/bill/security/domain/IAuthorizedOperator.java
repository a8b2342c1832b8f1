/*
 * Read-only view of an operations user, kept per thread by OperatorInfoHolder: a numeric id plus
 * account, name and department strings.
 */
package com.calnelor.xplat.bill.security.domain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "运维用户上下文信息")
public interface IAuthorizedOperator {

    @ApiModelProperty("用户ID")
    long getId();

    @ApiModelProperty("租户ID")
    String getAccount();

    @ApiModelProperty("租户名称")
    String getName();

    @ApiModelProperty("部门")
    String getDepartment();
}
