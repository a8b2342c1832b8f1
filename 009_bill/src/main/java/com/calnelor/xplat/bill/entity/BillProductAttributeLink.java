/*
 * Links a product record and a product line record to an attribute and a sub-attribute in
 * bill_product_attribute_link. Each link row is keyed on its own auto-increment recordId.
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
 * One row of bill_product_attribute_link.
 */
@Data
@TableName("bill_product_attribute_link")
public class BillProductAttributeLink extends Model<BillProductAttributeLink> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * Product and product line ids are stored together, and nothing here checks that they agree.
     */
    @TableField("product_record_id")
    private Long productRecordId;
    @TableField("product_line_record_id")
    private Long productLineRecordId;
    @TableField("attribute_record_id")
    private Long attributeRecordId;
    /**
     * Same Long type as attribute_record_id; it may be null when no sub-attribute is stored.
     */
    @TableField("sub_attribute_record_id")
    private Long subAttributeRecordId;
    @TableField("is_delete")
    private Integer isDelete;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
