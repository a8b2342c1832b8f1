/*
 * Links a role id to a resource id under its own record id.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

/**
 * 角色资源关系
 */
@Data
public class RoleResourceRelDto {

    private Long recordId;

    private Long roleId;

    private Long resourceId;
}
