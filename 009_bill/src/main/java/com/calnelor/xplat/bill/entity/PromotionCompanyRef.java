/*
 * Maps one promotion_company_ref row that binds a promotion id to a company by tax number and
 * name. It holds a minimum amount and a discount amount, reference, lock and promotion status
 * codes, start and end dates, and disTime, usageTime and usageEndTime. As a MyBatis-Plus Model it
 * is keyed by id.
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
 * One row of promotion_company_ref.
 */
@Data
@TableName("promotion_company_ref")
public class PromotionCompanyRef extends Model<PromotionCompanyRef> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @TableField("promotion_id")
    private Long promotionId;
    @TableField("tax_num")
    private String taxNum;
    @TableField("company_name")
    private String companyName;
    /**
     * Comparing an amount against minAmount needs compareTo. For example, 100.00 compareTo 100
     * returns 0, while equals returns false because the scales differ.
     */
    @TableField("min_amount")
    private BigDecimal minAmount;
    @TableField("discount_amount")
    private BigDecimal discountAmount;
    @TableField("ref_status")
    private Integer refStatus;
    @TableField("lock_status")
    private Integer lockStatus;
    @TableField("promotion_status")
    private Integer promotionStatus;
    @TableField("start_date")
    private Date startDate;
    @TableField("end_date")
    private Date endDate;
    @TableField("dis_time")
    private Date disTime;
    @TableField("usage_time")
    private Date usageTime;
    @TableField("usage_end_time")
    private Date usageEndTime;
    @TableField("create_by")
    private String createBy;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
