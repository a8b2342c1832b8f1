/*
 * Maps one coupon batch to coupon_batch via MyBatis-Plus active record: its number, name, validity
 * window, type, quantity, threshold and face value.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of coupon_batch.
 */
@Data
@TableName("coupon_batch")
public class CouponBatch extends Model<CouponBatch> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("batch_no")
    private String batchNo;
    /**
     * Start and end are independent Date columns, and nothing here checks that start comes before
     * end.
     */
    @TableField("start_time")
    private Date startTime;
    @TableField("end_time")
    private Date endTime;
    @TableField("invalid_reason")
    private String invalidReason;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;
    private Integer status;
    @TableField("create_by")
    private String createBy;
    @TableField("batch_name")
    private String batchName;
    private Integer type;
    /**
     * As an Integer wrapper this is null until set, and unboxing null throws NullPointerException.
     */
    private Integer quantity;
    /**
     * 使用门槛：应付金额须大于该值
     */
    @TableField("price")
    private BigDecimal minPrice;
    /**
     * 面额
     */
    @TableField("coupon_amount")
    private BigDecimal amount;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
