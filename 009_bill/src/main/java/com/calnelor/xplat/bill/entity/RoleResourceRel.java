/*
 * Maps one role_resource_rel row, a pair of roleId and resourceId joining Role and Resource
 * records. As a MyBatis-Plus Model it is keyed by recordId.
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
 * One row of role_resource_rel.
 */
@Data
@TableName("role_resource_rel")
public class RoleResourceRel extends Model<RoleResourceRel> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * Nothing in this class stops the same role and resource pair from being saved twice under
     * different recordIds.
     */
    @TableField("role_id")
    private Long roleId;
    @TableField("resource_id")
    private Long resourceId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
