/*
 * Ties a product record to a feature record and a function record in bill_product_feature_link,
 * keyed on its own auto-increment recordId.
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
 * One row of bill_product_feature_link.
 */
@Data
@TableName("bill_product_feature_link")
public class BillProductFeatureLink extends Model<BillProductFeatureLink> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("product_record_id")
    private Long productRecordId;
    /**
     * featureRecordId and functionRecordId are separate Long columns, and either may be null.
     */
    @TableField("feature_record_id")
    private Long featureRecordId;
    @TableField("function_record_id")
    private Long functionRecordId;
    /**
     * The only audit column on this table; there is no create or update time.
     */
    @TableField("update_by")
    private String updateBy;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
