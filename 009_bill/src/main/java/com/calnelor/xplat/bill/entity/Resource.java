/*
 * Maps one resource row with a code, name, icon, platform, type, sequence and status. parentId
 * lets a row name another row, and RoleResourceRel refers to these rows by resourceId. As a
 * MyBatis-Plus Model it is keyed by recordId.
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
 * One row of resource.
 */
@Data
@TableName("resource")
public class Resource extends Model<Resource> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("parent_id")
    private Long parentId;
    @TableField("resource_code")
    private String resourceCode;
    @TableField("resource_name")
    private String resourceName;
    @TableField("resource_icon")
    private String resourceIcon;
    @TableField("resource_platform")
    private Integer resourcePlatform;
    @TableField("resource_type")
    private Integer resourceType;
    /**
     * resourceSeq is a boxed Integer, so sorting by it in Java needs a null-aware comparator for
     * rows where it is unset.
     */
    @TableField("resource_seq")
    private Integer resourceSeq;
    private Integer status;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
