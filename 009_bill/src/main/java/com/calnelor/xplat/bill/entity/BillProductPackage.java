/*
 * Maps one bill_product_package row: a package's code, name, price and billing period, its central
 * and sale references, its line and service org, several Integer flags, a validity window and
 * audit columns. The auto-increment recordId keys the inherited ActiveRecord methods.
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
 * One row of bill_product_package.
 */
@Data
@TableName("bill_product_package")
public class BillProductPackage extends Model<BillProductPackage> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    private String code;
    private String name;
    private Integer status;
    /**
     * BigDecimal keeps exact scale, so compare prices with compareTo, not equals.
     */
    @TableField("package_price")
    private BigDecimal packagePrice;
    /**
     * The billing period is a String, not a number of months or days.
     */
    @TableField("billing_period")
    private String billingPeriod;
    @TableField("apply_range")
    private Integer applyRange;
    /**
     * Code and numeric id are stored as a pair for both the central and the sale reference, and
     * nothing here keeps each pair consistent.
     */
    @TableField("central_code")
    private String centralCode;
    @TableField("central_id")
    private Long centralId;
    @TableField("sale_code")
    private String saleCode;
    @TableField("sale_id")
    private Long saleId;
    private Integer visible;
    private String url;
    @TableField("product_line_record_id")
    private Long productLineRecordId;
    @TableField("service_org_record_id")
    private Long serviceOrgRecordId;
    @TableField("tenant_name")
    private String tenantName;
    @TableField("industry_tag")
    private String industryTag;
    /**
     * Integer flags such as hasVerifyCode, isElecInvoice, startBillFlag and trialFlag have no
     * default here, so an unset flag is null.
     */
    @TableField("has_verify_code")
    private Integer hasVerifyCode;
    @TableField("is_elec_invoice")
    private Integer isElecInvoice;
    @TableField("start_bill_flag")
    private Integer startBillFlag;
    @TableField("trial_flag")
    private Integer trialFlag;
    /**
     * Integer column, also present on bill_product_package_link.
     */
    private Integer vas;
    /**
     * startTime and endTime are independent Date columns. This class does not check that start
     * comes before end.
     */
    @TableField("start_time")
    private Date startTime;
    @TableField("end_time")
    private Date endTime;
    /**
     * Free text with no meaning fixed in this class.
     */
    private String ext4;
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
