/*
 * Maps one coupon_log entry that records an operation on a coupon: the coupon's id, the operator's
 * id, when it happened and an Integer operation type.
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
 * One row of coupon_log.
 */
@Data
@TableName("coupon_log")
public class CouponLog extends Model<CouponLog> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("coupon_record_id")
    private Long couponRecordId;
    @TableField("operator_record_id")
    private Long operatorRecordId;
    /**
     * This Date is set by the caller or the database, because the mapping declares no fill.
     */
    @TableField("operation_time")
    private Date operationTime;
    /**
     * This is an Integer wrapper whose codes are defined outside this class.
     */
    @TableField("operation_type")
    private Integer operationType;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
