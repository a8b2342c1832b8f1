/*
 * Links a product line record to an attribute record with an order number in
 * bill_product_line_attribute_link. Each row is keyed on its own auto-increment recordId.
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
 * One row of bill_product_line_attribute_link.
 */
@Data
@TableName("bill_product_line_attribute_link")
public class BillProductLineAttributeLink extends Model<BillProductLineAttributeLink> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("product_line_record_id")
    private Long productLineRecordId;
    @TableField("attribute_record_id")
    private Long attributeRecordId;
    /**
     * The column is order_no, where other tables use sort_no.
     */
    @TableField("order_no")
    private Integer orderNo;
    /**
     * Only creation is tracked here; there are no update columns.
     */
    @TableField("create_by")
    private String createBy;
    @TableField("create_time")
    private Date createTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
