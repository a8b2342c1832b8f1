package com.calnelor.xplat.bill.security.domain;

import io.swagger.annotations.ApiModelProperty;

/**
 * The concrete IRole. recordId is the field that IAuthorizedUser.isAdmin checks.
 */
public class UserRole implements IRole {

    /**
     * A primitive long, so an unset role has recordId 0 and never matches the admin check on 1.
     */
    @ApiModelProperty("用户角色id")
    private long recordId;
    @ApiModelProperty("用户角色名称")
    private String roleName;
    @ApiModelProperty("用户角色编码")
    private String roleCode;
    @ApiModelProperty("用户角色描述")
    private String roleDesc;

    /**
     * Getter method for property <tt>recordId</tt>.
     *
     * @return property value of recordId
     */
    public long getRecordId() {
        return recordId;
    }

    /**
     * Setter method for property <tt>recordId</tt>.
     *
     * @param recordId value to be assigned to property recordId
     */
    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    /**
     * Getter method for property <tt>roleName</tt>.
     *
     * @return property value of roleName
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * Setter method for property <tt>roleName</tt>.
     *
     * @param roleName value to be assigned to property roleName
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Getter method for property <tt>roleCode</tt>.
     *
     * @return property value of roleCode
     */
    public String getRoleCode() {
        return roleCode;
    }

    /**
     * Setter method for property <tt>roleCode</tt>.
     *
     * @param roleCode value to be assigned to property roleCode
     */
    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    /**
     * Getter method for property <tt>roleDesc</tt>.
     *
     * @return property value of roleDesc
     */
    public String getRoleDesc() {
        return roleDesc;
    }

    /**
     * Setter method for property <tt>roleDesc</tt>.
     *
     * @param roleDesc value to be assigned to property roleDesc
     */
    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }
}
