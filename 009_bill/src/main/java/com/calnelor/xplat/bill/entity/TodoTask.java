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
 * One row of todo_task.
 */
@Data
@TableName("todo_task")
public class TodoTask extends Model<TodoTask> {

    private static final long serialVersionUID = 1L;

    /**
     * The database's auto-increment assigns this on insert, so it is null on an object built in
     * code until then.
     */
    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("order_id")
    private Long orderId;
    private Integer type;
    private Integer status;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;
    @TableField("company_id")
    private Long companyId;
    private String title;
    private String content;
    @TableField("create_by")
    private String createBy;

    /**
     * Gives active-record calls such as updateById and deleteById the key to target, so those
     * calls need recordId set first.
     */
    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
