/*
 * Links two product record ids in bill_dependent_product, one column for the product and one for
 * its dependent product. The row's own auto-increment recordId is what the inherited ActiveRecord
 * methods key on, so the same pair can be stored twice unless the database forbids it.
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
 * One row of bill_dependent_product.
 */
@Data
@TableName("bill_dependent_product")
public class BillDependentProduct extends Model<BillDependentProduct> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("product_record_id")
    private Long productRecordId;
    @TableField("dependent_product_record_id")
    private Long dependentProductRecordId;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
