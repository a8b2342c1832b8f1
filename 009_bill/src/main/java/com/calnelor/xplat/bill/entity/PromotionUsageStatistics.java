/*
 * Maps one promotion_usage_statistics row holding, for a promotion id, a total, a usage total and
 * a status code. As a MyBatis-Plus Model it is keyed by id.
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
 * One row of promotion_usage_statistics.
 */
@Data
@TableName("promotion_usage_statistics")
public class PromotionUsageStatistics extends Model<PromotionUsageStatistics> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @TableField("promotion_id")
    private Long promotionId;
    /**
     * total and usageTotal are separate Integer counters, and the remainder is not stored. For
     * example, 100 minus 37 used leaves 63.
     */
    private Integer total;
    @TableField("usage_total")
    private Integer usageTotal;
    @TableField("ref_status")
    private Integer refStatus;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
