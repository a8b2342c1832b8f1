/*
 * Records one make-out request for an invoice in bill_invoice_make_out_apply. It points to the
 * invoice both by numeric record id and by string invoice id, and keeps the request, the result
 * and a status code. It also keeps its own copies of the title, tax number, bank and receiver
 * columns found in bill_invoice_make_out_info. The row is keyed on the auto-increment recordId for
 * the inherited ActiveRecord methods.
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
 * One row of bill_invoice_make_out_apply.
 */
@Data
@TableName("bill_invoice_make_out_apply")
public class BillInvoiceMakeOutApply extends Model<BillInvoiceMakeOutApply> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * Same Long type as BillInvoice.recordId. It is stored next to the string invoiceId, and
     * nothing here keeps the two in step.
     */
    @TableField("bill_invoice_record_id")
    private Long billInvoiceRecordId;
    @TableField("invoice_id")
    private String invoiceId;
    @TableField("company_record_id")
    private Long companyRecordId;
    @TableField("serial_no")
    private String serialNo;
    /**
     * code is an Integer while status is a String, so each is compared in its own type.
     */
    private Integer code;
    private String status;
    /**
     * resultType and result are separate text columns, so a result can be stored without a type,
     * or the other way round.
     */
    @TableField("result_type")
    private String resultType;
    private String result;
    /**
     * request and requestMessage are both free text with no size limit set in this class.
     */
    private String request;
    @TableField("request_message")
    private String requestMessage;
    @TableField("invoice_type")
    private String invoiceType;
    @TableField("make_type")
    private String makeType;
    @TableField("invoice_title")
    private String invoiceTitle;
    /**
     * Copied onto the request row, so later edits to bill_invoice_make_out_info do not change a
     * stored request.
     */
    @TableField("tax_num")
    private String taxNum;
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
    /**
     * Stored as plain text; no format check happens in this class.
     */
    @TableField("receiver_email")
    private String receiverEmail;
    private String remark;
    @TableField("create_time")
    private Date createTime;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
