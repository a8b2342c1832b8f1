/*
 * Maps bill_invoice_make_out_info rows, which hold a company's invoice title, tax number, bank and
 * receiver details, keyed on the auto-increment recordId. The rows are tied to a company by
 * companyRecordId rather than to a single invoice.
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
 * One row of bill_invoice_make_out_info.
 */
@Data
@TableName("bill_invoice_make_out_info")
public class BillInvoiceMakeOutInfo extends Model<BillInvoiceMakeOutInfo> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * The only link to other data here. No uniqueness per company is enforced by this class, so
     * one company may have several rows.
     */
    @TableField("company_record_id")
    private Long companyRecordId;
    /**
     * makeType and invoiceType are free strings, with no set of values fixed in this class.
     */
    @TableField("make_type")
    private String makeType;
    @TableField("invoice_type")
    private String invoiceType;
    @TableField("invoice_title")
    private String invoiceTitle;
    @TableField("tax_num")
    private String taxNum;
    /**
     * Province, city, district and address are four separate columns and are not combined here.
     */
    private String address;
    @TableField("fixed_phone")
    private String fixedPhone;
    @TableField("bank_name")
    private String bankName;
    @TableField("bank_account")
    private String bankAccount;
    private String province;
    private String city;
    private String district;
    @TableField("receiver_name")
    private String receiverName;
    @TableField("receiver_phone")
    private String receiverPhone;
    @TableField("receiver_address")
    private String receiverAddress;
    @TableField("receiver_email")
    private String receiverEmail;
    private String remark;
    /**
     * createTime and updateTime are not set automatically by this class, so callers must fill
     * them.
     */
    @TableField("create_time")
    private Date createTime;
    @TableField("update_time")
    private Date updateTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
