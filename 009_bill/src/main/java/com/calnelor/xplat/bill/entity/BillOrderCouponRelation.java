/*
 * Joins an order record id to a coupon record id in bill_order_coupon_relation. Each link row has
 * its own auto-increment recordId, which is what the inherited ActiveRecord methods use.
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
 * One row of bill_order_coupon_relation.
 */
@Data
@TableName("bill_order_coupon_relation")
public class BillOrderCouponRelation extends Model<BillOrderCouponRelation> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * Nothing here prevents the same order and coupon pair from being stored twice.
     */
    @TableField("order_record_id")
    private Long orderRecordId;
    @TableField("coupon_record_id")
    private Long couponRecordId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
