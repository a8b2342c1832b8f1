/*
 * Maps one company's registration, banking, legal-representative, agent and quota data to the
 * company table via MyBatis-Plus active record. Unlike every other entity here, the key uses
 * IdType.INPUT, so the value in recordId at insert time is the one written. Most of these columns
 * reappear in CompanyApply, which points back here through company_record_id. Nothing in this
 * class copies values between the two.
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
 * One row of company.
 */
@Data
@TableName("company")
public class Company extends Model<Company> {

    private static final long serialVersionUID = 1L;

    /** 用户中心同步来的公司沿用其companyId；未给出时由数据库自增生成 */
    @TableId(value = "record_id", type = IdType.INPUT)
    private Long recordId;
    /**
     * This is the owning organization's id as a bare Long, and the mapping loads no related row.
     */
    @TableField("org_record_id")
    private Long orgRecordId;
    @TableField("company_name")
    private String companyName;
    @TableField("company_code")
    private String companyCode;
    @TableField("tax_num")
    private String taxNum;
    @TableField("bank_name")
    private String bankName;
    @TableField("bank_no")
    private String bankNo;
    @TableField("location_addr")
    private String locationAddr;
    @TableField("manager_phone")
    private String managerPhone;
    @TableField("company_phone_number")
    private String companyPhoneNumber;
    /**
     * This id is stored as a String, unlike the Long ids elsewhere in this row.
     */
    @TableField("invoice_company_id")
    private String invoiceCompanyId;
    private Integer status;
    @TableField("customer_type")
    private Integer customerType;
    @TableField("location_area")
    private String locationArea;
    @TableField("location_city")
    private String locationCity;
    @TableField("regist_location_area")
    private String registLocationArea;
    @TableField("regist_location_city")
    private String registLocationCity;
    @TableField("regist_location_addr")
    private String registLocationAddr;
    /**
     * Start and end are separate Date columns and business_time_long is a separate Integer.
     * Nothing here derives one from the others or checks that start comes before end.
     */
    @TableField("business_start_time")
    private Date businessStartTime;
    @TableField("business_end_time")
    private Date businessEndTime;
    @TableField("business_time_long")
    private Integer businessTimeLong;
    @TableField("business_scope")
    private String businessScope;
    @TableField("company_logo")
    private String companyLogo;
    @TableField("business_license")
    private String businessLicense;
    @TableField("plat_manager_status")
    private Integer platManagerStatus;
    @TableField("manager_location")
    private String managerLocation;
    @TableField("manager_name")
    private String managerName;
    @TableField("manager_card_type")
    private String managerCardType;
    /**
     * The representative's card type and number are Strings, while the agent's card type further
     * down is an Integer column.
     */
    @TableField("manager_id_card")
    private String managerIdCard;
    @TableField("manager_id_card_start_time")
    private Date managerIdCardStartTime;
    @TableField("manager_id_card_end_time")
    private Date managerIdCardEndTime;
    @TableField("manager_id_card_time_long")
    private Integer managerIdCardTimeLong;
    @TableField("manager_id_card_front_photo")
    private String managerIdCardFrontPhoto;
    @TableField("manager_id_card_back_photo")
    private String managerIdCardBackPhoto;
    @TableField("bank_branch_name")
    private String bankBranchName;
    @TableField("bank_area")
    private String bankArea;
    @TableField("bank_city")
    private String bankCity;
    /**
     * The four quota amounts are BigDecimal so they keep exact decimal values. Compare them with
     * compareTo, because equals also compares scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal cquota;
    private BigDecimal squota;
    @TableField("ce_quota")
    private BigDecimal ceQuota;
    @TableField("ju_quota")
    private BigDecimal juQuota;
    /**
     * As an Integer wrapper this is null when unset, and unboxing null to int throws
     * NullPointerException.
     */
    @TableField("taxpayer_qualification_type")
    private Integer taxpayerQualificationType;
    @TableField("taxpayer_qualification")
    private String taxpayerQualification;
    @TableField("proxy_manager_name")
    private String proxyManagerName;
    @TableField("proxy_manager_card_type")
    private Integer proxyManagerCardType;
    @TableField("proxy_manager_id_card")
    private String proxyManagerIdCard;
    @TableField("proxy_manager_phone")
    private String proxyManagerPhone;
    @TableField("proxy_manager_id_card_start_time")
    private Date proxyManagerIdCardStartTime;
    @TableField("proxy_manager_id_card_end_time")
    private Date proxyManagerIdCardEndTime;
    @TableField("proxy_manager_id_card_time_long")
    private Integer proxyManagerIdCardTimeLong;
    @TableField("proxy_manager_id_card_front_photo")
    private String proxyManagerIdCardFrontPhoto;
    @TableField("proxy_manager_id_card_back_photo")
    private String proxyManagerIdCardBackPhoto;

    /**
     * The inherited by-id operations read the key from here, so recordId must be set before
     * calling them.
     */
    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
