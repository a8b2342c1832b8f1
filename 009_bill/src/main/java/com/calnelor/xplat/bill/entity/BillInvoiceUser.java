/*
 * Maps bill_invoice_user rows, each tying an invoice id to a tenant id and a user id. Unlike most
 * tables here, the key is the string invoice_id supplied by the caller, so there is at most one
 * row per invoice id when the database enforces that key.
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
 * One row of bill_invoice_user.
 */
@Data
@TableName("bill_invoice_user")
public class BillInvoiceUser extends Model<BillInvoiceUser> {

    private static final long serialVersionUID = 1L;

    @TableField("record_id")
    private Long recordId;
    /** 按账单号存取（selectById / updateById） */
    @TableId(value = "invoice_id", type = IdType.INPUT)
    private String invoiceId;
    /**
     * A Long here, while BillInvoice keeps tenant_id as a String.
     */
    @TableField("tenant_id")
    private Long tenantId;
    @TableField("user_id")
    private Long userId;

    @Override
    protected Serializable pkVal() {
        return this.invoiceId;
    }
}
