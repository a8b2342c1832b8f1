/*
 * Maps one company_payment_info row via MyBatis-Plus active record. It holds a company's bank
 * number, contact address and contact person, plus the alipay_app_id and alipay_private_key
 * columns.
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
 * One row of company_payment_info.
 */
@Data
@TableName("company_payment_info")
public class CompanyPaymentInfo extends Model<CompanyPaymentInfo> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("org_record_id")
    private Long orgRecordId;
    @TableField("company_record_id")
    private Long companyRecordId;
    @TableField("bank_no")
    private String bankNo;
    /**
     * The class sets no default, so a new instance has null here until the caller assigns it.
     */
    @TableField("current_payment_flag")
    private Integer currentPaymentFlag;
    /**
     * Province, city and county are three independent String columns with no validation in this
     * class.
     */
    @TableField("contact_province")
    private String contactProvince;
    @TableField("contact_city")
    private String contactCity;
    @TableField("contact_county")
    private String contactCounty;
    @TableField("contact_detail_address")
    private String contactDetailAddress;
    @TableField("contact_name")
    private String contactName;
    @TableField("contact_tel")
    private String contactTel;
    /**
     * Both are plain String columns, read and written as given.
     */
    @TableField("alipay_app_id")
    private String alipayAppId;
    @TableField("alipay_private_key")
    private String alipayPrivateKey;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
