/*
 * Maps one order_detail_measure_log row: a measure id, measure data and a message body as text, a
 * message id, a status code, and create and update audit fields. As a MyBatis-Plus Model it is
 * keyed by recordId.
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
 * One row of order_detail_measure_log.
 */
@Data
@TableName("order_detail_measure_log")
public class OrderDetailMeasureLog extends Model<OrderDetailMeasureLog> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("measure_id")
    private Long measureId;
    /**
     * measureData and msgBody are stored as plain text; this class does not parse them.
     */
    @TableField("measure_data")
    private String measureData;
    @TableField("msg_body")
    private String msgBody;
    private Integer status;
    @TableField("create_by")
    private String createBy;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;
    @TableField("msg_id")
    private String msgId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
