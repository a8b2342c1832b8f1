/*
 * Maps one bill_invoice row as an ActiveRecord model. The flat record carries the invoice's
 * amounts and dates, the payment details and the receipt-confirmation details. The auto-increment
 * recordId is the key that pkVal hands to the inherited by-id methods. invoiceId, accountId and
 * tenantId are separate string columns. Money fields use BigDecimal so amounts keep their exact
 * decimal scale.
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
 * One row of bill_invoice.
 */
@Data
@TableName("bill_invoice")
public class BillInvoice extends Model<BillInvoice> {

    private static final long serialVersionUID = 1L;

    /**
     * selectById, updateById and deleteById on this class take this Long, not the string
     * invoiceId.
     */
    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * String business key, separate from the numeric recordId. BillInvoiceMakeOutApply and
     * BillInvoiceUser store a column with the same name.
     */
    @TableField("invoice_id")
    private String invoiceId;
    @TableField("account_id")
    private String accountId;
    /**
     * Kept as a String here, while BillInvoiceUser keeps tenant_id as a Long, so values must be
     * converted when the two are matched.
     */
    @TableField("tenant_id")
    private String tenantId;
    /**
     * The row stores both the company's record id and its name.
     */
    @TableField("company_record_id")
    private Long companyRecordId;
    @TableField("company_name")
    private String companyName;
    @TableField("service_org_record_id")
    private Long serviceOrgRecordId;
    @TableField("service_company_record_id")
    private Long serviceCompanyRecordId;
    /**
     * BigDecimal keeps exact scale. Compare amounts with compareTo, because equals also compares
     * scale: 2.0 and 2.00 are not equal by equals.
     */
    private BigDecimal amount;
    /**
     * Stored independently of amount. No code in this class derives one from the other.
     */
    private BigDecimal balance;
    @TableField("invoice_date")
    private Date invoiceDate;
    @TableField("target_date")
    private Date targetDate;
    @TableField("charge_date")
    private Date chargeDate;
    @TableField("invoice_status")
    private String invoiceStatus;
    @TableField("invoice_make")
    private String invoiceMake;
    /**
     * A String column, not a boolean, so callers test its text value.
     */
    private String hidden;
    /**
     * Parent account and parent invoice ids are plain strings with no link enforced by this class.
     */
    @TableField("parent_account_id")
    private String parentAccountId;
    @TableField("parent_invoice_id")
    private String parentInvoiceId;
    @TableField("payment_id")
    private String paymentId;
    @TableField("payment_transaction_id")
    private String paymentTransactionId;
    @TableField("payment_account")
    private String paymentAccount;
    /**
     * Payment date, charge date and target date are independent Date columns; nothing here orders
     * them.
     */
    @TableField("payment_date")
    private Date paymentDate;
    @TableField("payment_method")
    private String paymentMethod;
    @TableField("payment_status")
    private String paymentStatus;
    @TableField("payment_remark")
    private String paymentRemark;
    @TableField("payment_serial_no")
    private String paymentSerialNo;
    @TableField("payment_month")
    private Integer paymentMonth;
    @TableField("payer_type")
    private Integer payerType;
    @TableField("payer_name")
    private String payerName;
    @TableField("bank_account")
    private String bankAccount;
    @TableField("remit_code")
    private String remitCode;
    /**
     * Held apart from amount and balance, so the received sum is recorded as given, even when it
     * differs from the billed amount.
     */
    @TableField("receive_amount")
    private BigDecimal receiveAmount;
    @TableField("receive_bank_number")
    private String receiveBankNumber;
    @TableField("receive_date")
    private Date receiveDate;
    /**
     * receiveDate and receiveConfirmDate are separate columns, so a receipt can carry a date
     * before anyone has confirmed it.
     */
    @TableField("receive_confirm_date")
    private Date receiveConfirmDate;
    @TableField("receive_confirmer")
    private String receiveConfirmer;
    @TableField("receive_remark")
    private String receiveRemark;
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
