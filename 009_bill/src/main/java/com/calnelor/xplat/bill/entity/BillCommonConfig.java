/*
 * Maps bill_common_config rows as ActiveRecord models keyed on record_id. Each row also stores a
 * parent_record_id and an org_record_id, both Long like the row's own key, so a row can refer to
 * other record ids.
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
 * One row of bill_common_config.
 */
@Data
@TableName("bill_common_config")
public class BillCommonConfig extends Model<BillCommonConfig> {

    private static final long serialVersionUID = 1L;

    /**
     * The key column is record_id, not id. pkVal returns this value, and the database assigns it
     * on insert.
     */
    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    private String code;
    private String name;
    @TableField("parameter_type")
    private Integer parameterType;
    @TableField("parameter_level")
    private Integer parameterLevel;
    /**
     * Same Long type as recordId, so it can hold another row's key. Nothing in this class checks
     * that such a row exists.
     */
    @TableField("parent_record_id")
    private Long parentRecordId;
    @TableField("org_record_id")
    private Long orgRecordId;
    private Integer type;
    /**
     * Plain Integer column. No default is set here, so an unset field stays null on the object.
     */
    @TableField("is_delete")
    private Integer isDelete;
    @TableField("create_by")
    private String createBy;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
