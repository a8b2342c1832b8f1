/*
 * Maps one order_invoice row tied to an order id. It holds the invoice type, code and number, the
 * amount without tax and the tax as separate BigDecimal values, and buyer and seller names with
 * their tax numbers. It also holds the invoice origin plus waybill number, courier code and
 * logistics status. As a MyBatis-Plus Model it is keyed by recordId.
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
 * One row of order_invoice.
 */
@Data
@TableName("order_invoice")
public class OrderInvoice extends Model<OrderInvoice> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("order_id")
    private Long orderId;
    @TableField("update_time")
    private Date updateTime;
    @TableField("invoice_type")
    private String invoiceType;
    @TableField("invoice_code")
    private String invoiceCode;
    @TableField("invoice_no")
    private String invoiceNo;
    /**
     * The gross amount is not stored; it is the sum of the two parts. For example, 100.00 without
     * tax plus 13.00 tax gives 113.00 with BigDecimal.add.
     */
    @TableField("amount_without_tax")
    private BigDecimal amountWithoutTax;
    @TableField("tax_amount")
    private BigDecimal taxAmount;
    /**
     * paperDrewDate is a String, unlike the Date audit fields, so its format is whatever the
     * writer supplied, and this class does not parse it.
     */
    @TableField("paper_drew_date")
    private String paperDrewDate;
    @TableField("create_by")
    private String createBy;
    @TableField("create_time")
    private Date createTime;
    @TableField("update_by")
    private String updateBy;
    @TableField("purchaser_name")
    private String purchaserName;
    @TableField("purchaser_tax_no")
    private String purchaserTaxNo;
    @TableField("seller_name")
    private String sellerName;
    @TableField("seller_tax_no")
    private String sellerTaxNo;
    @TableField("invoice_origin")
    private String invoiceOrigin;
    @TableField("waybill_no")
    private String waybillNo;
    @TableField("express_code")
    private String expressCode;
    @TableField("logistics_status")
    private String logisticsStatus;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
