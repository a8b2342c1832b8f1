/*
 * Maps one role_user_rel row that pairs a roleId with a userId, stamped with who created it and
 * when. As a MyBatis-Plus Model it is keyed by recordId.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of role_user_rel.
 */
@Data
@TableName("role_user_rel")
public class RoleUserRel extends Model<RoleUserRel> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("role_id")
    private Long roleId;
    @TableField("user_id")
    private Long userId;
    @TableField("create_by")
    private String createBy;
    /**
     * createTime is a mutable java.util.Date that the Lombok getter returns as is, so changing the
     * returned object changes this entity.
     */
    @TableField("create_time")
    private Date createTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
