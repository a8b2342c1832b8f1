/*
 * Maps one row of the user table as a MyBatis-Plus active-record entity with Lombok accessors: an
 * account tied to an organization through org_record_id, with its code, login details, display
 * name, e-mail and audit columns.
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
 * One row of user.
 */
@Data
@TableName("user")
public class User extends Model<User> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("org_record_id")
    private Long orgRecordId;
    @TableField("user_code")
    private String userCode;
    @TableField("user_account")
    private String userAccount;
    @TableField("user_name")
    private String userName;
    @TableField("user_password")
    private String userPassword;
    @TableField("user_email_addr")
    private String userEmailAddr;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;

    /**
     * Returns recordId so active-record updates and deletes target this row; it is null until the
     * auto-increment insert fills it.
     */
    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
