/*
 * Maps bill_log rows, each an operation entry with content, remark, creator and timestamps, tied
 * to an order by associateOrderId. The auto-increment recordId keys the inherited ActiveRecord
 * methods.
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
 * One row of bill_log.
 */
@Data
@TableName("bill_log")
public class BillLog extends Model<BillLog> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * Long id of the related record. It is not a foreign key in this class, so any value is
     * accepted.
     */
    @TableField("associate_order_id")
    private Long associateOrderId;
    /**
     * Integer type with no enum here, so callers compare raw numbers.
     */
    private Integer type;
    @TableField("operate_content")
    private String operateContent;
    @TableField("operate_remark")
    private String operateRemark;
    @TableField("create_by")
    private String createBy;
    /**
     * Neither timestamp is filled by this class, so a caller that omits them stores nulls.
     */
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
