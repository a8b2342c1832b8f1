/*
 * Maps a gift_product_feature row to a feature code and name held against a promotion id, through
 * MyBatis-Plus's active-record Model. Instances can insert, select and update themselves, and the
 * base class locates the row by the key that pkVal returns.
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
 * One row of gift_product_feature.
 */
@Data
@TableName("gift_product_feature")
public class GiftProductFeature extends Model<GiftProductFeature> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("promotion_id")
    private Long promotionId;
    @TableField("feature_code")
    private String featureCode;
    @TableField("feature_name")
    private String featureName;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
