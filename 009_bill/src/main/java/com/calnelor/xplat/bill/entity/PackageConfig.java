/*
 * Maps one package_config row that pairs a package id with a linked package id, plus a config
 * status, a creation time and tip text, as a MyBatis-Plus Model.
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
 * One row of package_config.
 */
@Data
@TableName("package_config")
public class PackageConfig extends Model<PackageConfig> {

    private static final long serialVersionUID = 1L;

    /**
     * The key is an Integer column named id, unlike the Long keys of the other entities here, and
     * pkVal returns it unchanged.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @TableField("package_id")
    private Long packageId;
    @TableField("linked_package_id")
    private Long linkedPackageId;
    @TableField("config_status")
    private Integer configStatus;
    @TableField("create_time")
    private Date createTime;
    @TableField("tip_content")
    private String tipContent;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
