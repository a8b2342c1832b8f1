/*
 * Maps one coupon_batch_product_ref row via MyBatis-Plus active record, linking a coupon batch to
 * a product and a plan by their record ids.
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
 * One row of coupon_batch_product_ref.
 */
@Data
@TableName("coupon_batch_product_ref")
public class CouponBatchProductRef extends Model<CouponBatchProductRef> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * These are bare Long keys. The mapping loads no batch, product or plan row and checks that
     * none of them exist.
     */
    @TableField("batch_record_id")
    private Long batchRecordId;
    @TableField("product_record_id")
    private Long productRecordId;
    @TableField("plan_record_id")
    private Long planRecordId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
