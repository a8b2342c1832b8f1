/*
 * Maps one coupon to coupon_detail: the batch it came from, a company record id and tax number,
 * its amount, and two separate Integer status columns.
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
 * One row of coupon_detail.
 */
@Data
@TableName("coupon_detail")
public class CouponDetail extends Model<CouponDetail> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("batch_record_id")
    private Long batchRecordId;
    private Integer status;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;
    /**
     * Both the company record id and the tax number are stored, and nothing here checks that they
     * refer to the same company.
     */
    @TableField("company_record_id")
    private Long companyRecordId;
    @TableField("tax_num")
    private String taxNum;
    /**
     * BigDecimal keeps amounts exact. Compare with compareTo, because equals also weighs scale.
     */
    @TableField("coupon_amount")
    private BigDecimal couponAmount;
    @TableField("assign_status")
    private Integer assignStatus;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
