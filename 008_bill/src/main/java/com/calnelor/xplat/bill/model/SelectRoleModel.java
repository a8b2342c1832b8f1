/*
 * Carries just a role's code and name for a user's role selection.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 用户角色
 */
@Data
public class SelectRoleModel {

    private String roleCode;

    private String roleName;
}
