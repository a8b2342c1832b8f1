/*
 * Maps one company_coupon_ref row via MyBatis-Plus active record, tying a company's tax number to
 * a coupon batch and a single coupon, all held as bare keys.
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
 * One row of company_coupon_ref.
 */
@Data
@TableName("company_coupon_ref")
public class CompanyCouponRef extends Model<CompanyCouponRef> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * The company is referenced here by tax number, not by company record_id.
     */
    @TableField("tax_num")
    private String taxNum;
    @TableField("batch_record_id")
    private Long batchRecordId;
    @TableField("coupon_record_id")
    private Long couponRecordId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
