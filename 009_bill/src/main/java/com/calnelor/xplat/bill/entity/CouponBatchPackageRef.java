/*
 * Maps one coupon_batch_package_ref row linking a product package to a coupon batch, storing both
 * the batch's key and its batch number.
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
 * One row of coupon_batch_package_ref.
 */
@Data
@TableName("coupon_batch_package_ref")
public class CouponBatchPackageRef extends Model<CouponBatchPackageRef> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("product_package_id")
    private Long productPackageId;
    @TableField("coupon_batch_id")
    private Long couponBatchId;
    /**
     * The batch number duplicates data from coupon_batch, and this class does not keep it in step
     * with the batch's own batch_no.
     */
    @TableField("batch_no")
    private String batchNo;
    @TableField("create_by")
    private String createBy;
    @TableField("update_by")
    private String updateBy;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
