/*
 * Maps one bill_promotion row: name, code, type and status, the package it applies to, its amounts
 * and gift settings, a date window and audit columns. Unlike the bill_product tables, its key
 * column is id, not record_id, and pkVal returns it for the inherited ActiveRecord methods.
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
 * One row of bill_promotion.
 */
@Data
@TableName("bill_promotion")
public class BillPromotion extends Model<BillPromotion> {

    private static final long serialVersionUID = 1L;

    /**
     * The key column is id, not record_id. The database assigns it on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    @TableField("promotion_name")
    private String promotionName;
    @TableField("promotion_code")
    private String promotionCode;
    @TableField("promotion_type")
    private Integer promotionType;
    @TableField("promotion_status")
    private Integer promotionStatus;
    /**
     * The name is packageId, but it holds a Long like BillProductPackage.recordId.
     */
    @TableField("package_id")
    private Long packageId;
    @TableField("apply_range")
    private Integer applyRange;
    private String content;
    @TableField("promotion_desc")
    private String promotionDesc;
    @TableField("description_visible")
    private Integer descriptionVisible;
    /**
     * discountAmount, minAmount and salesPrice are independent BigDecimal columns. No rule in this
     * class ties them together, and comparisons should use compareTo because of scale.
     */
    @TableField("discount_amount")
    private BigDecimal discountAmount;
    @TableField("min_amount")
    private BigDecimal minAmount;
    @TableField("sales_price")
    private BigDecimal salesPrice;
    /**
     * giftUnit and giftValue are stored as a pair of Integers, with no unit list fixed in this
     * class.
     */
    @TableField("gift_unit")
    private Integer giftUnit;
    @TableField("gift_value")
    private Integer giftValue;
    /**
     * Features are kept as one String column, not as link rows, so any split into items is up to
     * callers.
     */
    @TableField("product_features")
    private String productFeatures;
    /**
     * startDate and endDate are not checked against each other here.
     */
    @TableField("start_date")
    private Date startDate;
    @TableField("end_date")
    private Date endDate;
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
        return this.id;
    }
}
