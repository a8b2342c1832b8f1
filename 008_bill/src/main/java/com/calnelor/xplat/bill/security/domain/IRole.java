/*
 * Read-only role view, implemented by UserRole: the user-role record id, role code, name and
 * description, each documented for Swagger.
 */
package com.calnelor.xplat.bill.security.domain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "用户角色")
public interface IRole {

    @ApiModelProperty("用户角色id")
    long getRecordId();

    @ApiModelProperty("角色代码")
    String getRoleCode();

    @ApiModelProperty("角色名称")
    String getRoleName();

    @ApiModelProperty("角色功能描述")
    String getRoleDesc();
}
