/*
 * MyBatis-Plus active-record entity mapped to app_info, with the app_id and app_secret columns.
 * pkVal returns recordId, so Model's by-id operations act on that key.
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
 * One row of app_info.
 */
@Data
@TableName("app_info")
public class AppInfo extends Model<AppInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.AUTO the database assigns the id on insert, so recordId is null until the row is
     * inserted.
     */
    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("app_id")
    private String appId;
    @TableField("app_secret")
    private String appSecret;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
