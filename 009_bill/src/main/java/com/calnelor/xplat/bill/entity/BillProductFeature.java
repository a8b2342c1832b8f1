/*
 * Maps bill_product_feature rows, each a coded feature tied to an org and a product line with a
 * sort number and audit columns, keyed on the auto-increment recordId.
 */
package com.calnelor.xplat.bill.entity;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of bill_product_feature.
 */
@Data
@TableName("bill_product_feature")
public class BillProductFeature extends Model<BillProductFeature> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    private String code;
    private String name;
    @TableField("org_record_id")
    private Long orgRecordId;
    /**
     * The line is stored both as a record id and as its name.
     */
    @TableField("product_line_record_id")
    private Long productLineRecordId;
    /**
     * A copy of the line's name. Renaming the line elsewhere does not change it here unless this
     * row is updated too.
     */
    @TableField("product_line_name")
    private String productLineName;
    /**
     * Integer sort number that takes effect only when a query orders by it.
     */
    @TableField("sort_no")
    private Integer sortNo;
    @TableField("is_delete")
    private Integer isDelete;
    @TableField("create_by")
    private String createBy;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
