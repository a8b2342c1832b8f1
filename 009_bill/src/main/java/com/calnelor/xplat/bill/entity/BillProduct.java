/*
 * Maps one bill_product row: the product's descriptive fields, its line, category and usage ids,
 * pricing and billing settings, and audit columns. Several settings are Integers with no enum
 * attached, so callers work with raw numbers. The auto-increment recordId is the key returned by
 * pkVal.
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
 * One row of bill_product.
 */
@Data
@TableName("bill_product")
public class BillProduct extends Model<BillProduct> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    private String code;
    private String name;
    private String description;
    private String industry;
    @TableField("org_record_id")
    private Long orgRecordId;
    /**
     * The column is product_line_id, while link tables use product_line_record_id for the same
     * kind of reference.
     */
    @TableField("product_line_id")
    private Long productLineId;
    /**
     * category and categorySubdivision are both Long ids; nothing here checks that one belongs
     * under the other.
     */
    private Long category;
    @TableField("category_subdivision")
    private Long categorySubdivision;
    @TableField("sale_unit")
    private String saleUnit;
    /**
     * Same Long type as BillPlanUsage.recordId.
     */
    @TableField("usage_record_id")
    private Long usageRecordId;
    /**
     * Stored as a code String, not as a numeric rate.
     */
    @TableField("tax_rate_code")
    private String taxRateCode;
    @TableField("service_protocol_url")
    private String serviceProtocolUrl;
    @TableField("finance_project_type")
    private Integer financeProjectType;
    @TableField("sale_channel")
    private Integer saleChannel;
    private Integer status;
    /**
     * Integer flags such as isAddOn and autoRenew have no default here, so an unset flag is null
     * rather than 0.
     */
    @TableField("is_add_on")
    private Integer isAddOn;
    @TableField("auto_renew")
    private Integer autoRenew;
    @TableField("bill_type")
    private Integer billType;
    @TableField("pay_type")
    private Integer payType;
    /**
     * Stored as an Integer with no unit given in this class.
     */
    @TableField("purchase_time")
    private Integer purchaseTime;
    /**
     * The fixed and recurring rate ids are separate Long columns, and either may be null.
     */
    @TableField("fixed_rate_record_id")
    private Long fixedRateRecordId;
    @TableField("recurring_rate_record_id")
    private Long recurringRateRecordId;
    private String ext1;
    @TableField("is_delete")
    private Integer isDelete;
    @TableField("create_by")
    private String createBy;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
