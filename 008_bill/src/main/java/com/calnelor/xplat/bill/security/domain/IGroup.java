/*
 * Read-only user group view: group id, owning tenant id and group name, each documented for
 * Swagger.
 */
package com.calnelor.xplat.bill.security.domain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "用户组")
public interface IGroup {
    @ApiModelProperty("用户组id")
    long getId();

    @ApiModelProperty("租户id")
    long getTenantId();

    @ApiModelProperty("用户组名称")
    String getName();
}
