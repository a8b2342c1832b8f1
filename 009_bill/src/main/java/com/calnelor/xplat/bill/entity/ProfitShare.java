/*
 * Maps one profit_share row, a flat record of profit figures for an order. It copies order fields
 * such as status, amount due, actual amount, creation and payment times, company name and tax
 * number, package name and invoice id. It adds central and seller tenant details, payer type and
 * payment method, and stores the profit percentage, amount, status and date. As a MyBatis-Plus
 * Model it is keyed by recordId.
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
 * One row of profit_share.
 */
@Data
@TableName("profit_share")
public class ProfitShare extends Model<ProfitShare> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "record_id", type = IdType.AUTO)
    private Long recordId;
    @TableField("order_id")
    private Long orderId;
    @TableField("service_company_record_id")
    private Long serviceCompanyRecordId;
    @TableField("central_type")
    private String centralType;
    /**
     * profitPercentage is a binary Float, while the amounts are BigDecimal. 0.1f is not exactly
     * 0.1, so new BigDecimal(0.1f) carries extra digits. BigDecimal.valueOf(p) goes through double
     * and keeps them too, whereas new BigDecimal(String.valueOf(p)) keeps 0.1 as typed before
     * multiplying.
     */
    @TableField("profit_percentage")
    private Float profitPercentage;
    @TableField("profit_status")
    private Integer profitStatus;
    @TableField("profit_date")
    private Date profitDate;
    @TableField("update_time")
    private Date updateTime;
    @TableField("company_record_id")
    private Long companyRecordId;
    @TableField("company_name")
    private String companyName;
    @TableField("tax_num")
    private String taxNum;
    @TableField("invoice_id")
    private String invoiceId;
    @TableField("order_package_detail_id")
    private Long orderPackageDetailId;
    @TableField("package_name")
    private String packageName;
    @TableField("order_status")
    private Integer orderStatus;
    @TableField("order_need_pay")
    private BigDecimal orderNeedPay;
    @TableField("actual_amount")
    private BigDecimal actualAmount;
    @TableField("order_create_time")
    private Date orderCreateTime;
    @TableField("central_id")
    private Long centralId;
    @TableField("central_name")
    private String centralName;
    @TableField("seller_tenant_id")
    private Long sellerTenantId;
    @TableField("seller_tenant_name")
    private String sellerTenantName;
    @TableField("seller_type")
    private String sellerType;
    @TableField("seller_channel")
    private String sellerChannel;
    @TableField("seller_source")
    private String sellerSource;
    @TableField("payer_type")
    private Integer payerType;
    @TableField("payment_method")
    private String paymentMethod;
    /**
     * exist = false keeps paymentMonth out of MyBatis-Plus's generated SQL, so it holds only what
     * code sets on the object.
     */
    @TableField(exist = false)
    private Integer paymentMonth;
    @TableField("payment_time")
    private Date paymentTime;
    @TableField("profit_amount")
    private BigDecimal profitAmount;
    private String reason;
    private String memo;
    @TableField("start_time")
    private Date startTime;
    @TableField("end_time")
    private Date endTime;
    @TableField("update_by")
    private String updateBy;
    @TableField("create_time")
    private Date createTime;
    /**
     * servedDays is also excluded from generated SQL; as a boxed Integer it stays null until
     * something sets it.
     */
    @TableField(exist = false)
    private Integer servedDays;

    @Override
    protected Serializable pkVal() {
        return this.recordId;
    }
}
