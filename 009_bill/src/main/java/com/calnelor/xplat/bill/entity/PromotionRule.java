/*
 * Maps one promotion_rule row holding values for a promotion id: a package id, a registered-days
 * range with a start and an end, order expired and left day counts, and a rule order type. As a
 * MyBatis-Plus Model it is keyed by recordId.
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
 * One row of promotion_rule.
 */
@Data
@TableName("promotion_rule")
public class PromotionRule extends Model<PromotionRule> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("promotion_id")
    private Long promotionId;
    /**
     * packageId is a String here, while PackageConfig.packageId and
     * OrderPackageDetail.packageRecordId are Long, so matching them needs a conversion.
     */
    @TableField("package_id")
    private String packageId;
    @TableField("registered_days_start")
    private Integer registeredDaysStart;
    @TableField("registered_days_end")
    private Integer registeredDaysEnd;
    @TableField("order_expired_days")
    private Integer orderExpiredDays;
    @TableField("order_left_days")
    private Integer orderLeftDays;
    @TableField("rule_order_type")
    private Integer ruleOrderType;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
