/*
 * Joins one role id to one resource id under its own record id.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 角色资源关系
 */
@Data
public class RoleResourceRelModel {

    private Long recordId;

    private Long roleId;

    private Long resourceId;
}
