/*
 * Maps bill_plan_usage rows, each a code and name owned by an org record, with a delete flag and
 * creation time, keyed on the auto-increment recordId.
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
 * One row of bill_plan_usage.
 */
@Data
@TableName("bill_plan_usage")
public class BillPlanUsage extends Model<BillPlanUsage> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * code is a plain String. No uniqueness is enforced by this class.
     */
    private String code;
    private String name;
    /**
     * Long, matching the other tables' org_record_id columns.
     */
    @TableField("org_record_id")
    private Long orgRecordId;
    @TableField("is_delete")
    private Integer isDelete;
    @TableField("create_time")
    private Date createTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
