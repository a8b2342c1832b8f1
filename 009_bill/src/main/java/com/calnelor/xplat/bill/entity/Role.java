/*
 * Maps one role row with a code, name and description; RoleUserRel and RoleResourceRel refer to it
 * by roleId. As a MyBatis-Plus Model its by-id calls use the recordId that pkVal returns.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;

/**
 * One row of role.
 */
@Data
@TableName("role")
public class Role extends Model<Role> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("role_code")
    private String roleCode;
    @TableField("role_name")
    private String roleName;
    @TableField("role_desc")
    private String roleDesc;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
