/*
 * Describes a role by code, name and description, and holds its resources in a Set.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.Set;

/**
 * 角色
 */
@Data
public class RoleModel {

    private Set<ResourceModel> resourceSet;

    private Long recordId;

    private String roleCode;

    private String roleName;

    private String roleDesc;
}
