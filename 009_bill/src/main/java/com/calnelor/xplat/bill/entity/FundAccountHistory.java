/*
 * Maps one fund_account_history entry recording a transaction against an account: the balance
 * before and after, the amount, the transaction type and payment method, the arrival time, a memo,
 * an invoice id and a payment sequence.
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
 * One row of fund_account_history.
 */
@Data
@TableName("fund_account_history")
public class FundAccountHistory extends Model<FundAccountHistory> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    /**
     * The before, amount and after balances are separate BigDecimal columns. This class derives
     * none of them and checks no relation among them.
     */
    @TableField("after_trans_balance")
    private BigDecimal afterTransBalance;
    @TableField("create_by")
    private String createBy;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_by")
    private String updateBy;
    @TableField("update_time")
    private Date updateTime;
    /**
     * This points at a fund_account row's record_id as a bare Long.
     */
    @TableField("account_record_id")
    private Long accountRecordId;
    @TableField("trans_type")
    private Integer transType;
    @TableField("trans_amount")
    private BigDecimal transAmount;
    @TableField("pre_trans_balance")
    private BigDecimal preTransBalance;
    /**
     * These are Integer codes whose meanings are defined outside this class.
     */
    @TableField("payment_method")
    private Integer paymentMethod;
    @TableField("arrival_time")
    private Date arrivalTime;
    private String memo;
    @TableField("invoice_id")
    private String invoiceId;
    @TableField("payment_sequence")
    private String paymentSequence;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
